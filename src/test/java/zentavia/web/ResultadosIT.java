/*
 * Checks the results pages: running an objective from the editor, viewing results from the list,
 * and browsing the version history. Before each test, one objective is stored with two methods on
 * the same metric. One names a real class and the other a class that cannot be loaded, so a single
 * run shows both a measured value and an error.
 */
package zentavia.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import zentavia.Datos;
import zentavia.dao.ObjetivoDAO;
import zentavia.datatypes.Metrica;
import zentavia.datatypes.Objetivo;
import zentavia.datatypes.TipoObjeto;
import zentavia.datatypes.Usuario;

public class ResultadosIT {

	/**
	 * This is the text the real method's result must show, shared by the tests that look at
	 * results.
	 */
	private static final String RATIO = "El ratio es igual a: 0.75";

	private Navegador n = new Navegador();
	private String nombre = "medido" + System.nanoTime();
	private Objetivo ob;
	private Usuario u;

	/** Un objetivo guardado con DensidadDummiesRatio sobre E-1 y un metodo sin clase real. */
	@Before
	public void objetivo() throws Exception {
		Datos.experimentoConDummy();
		TipoObjeto tipo = Datos.tipo("Experimento", null, "select 1, 2, 3");
		Metrica m = Datos.metrica("resultados" + System.nanoTime());
		ob = Datos.objetivo(nombre, m, "E-1", Datos.metodo(m, "zentavia.methods.DensidadDummiesRatio", tipo),
				Datos.metodo(m, "zentavia.methods.NoExiste", tipo));
		u = n.ingresarNuevo();
		ObjetivoDAO.guardarObjetivo(u.getId(), ob);
		n.clic("menu:listado");
	}

	private String boton(String nombreEnFila, String accion) {
		return "//tr[td/span[@class='nombre' and text()='" + nombreEnFila + "']]//input[@value='" + accion + "']";
	}

	@Test
	public void ejecutarDesdeElEditorMuestraLasMedidasYLosErrores() throws Exception {
		n.clic(boton(nombre, "Ejecutar"));
		// The first click opens the editor and the second runs the objective.
		n.clic("objetivo:ejecutar");
		assertTrue(n.texto().contains("Resultados de " + nombre));
		// The first valor span holds the DensidadDummiesRatio result.
		assertEquals(RATIO, n.pagina.getFirstByXPath("//span[@class='valor']/text()").toString());
		assertTrue(n.texto().contains("java.lang.ClassNotFoundException: zentavia.methods.NoExiste"));
	}

	@Test
	public void elHistorialMuestraLasVersionesYLaAnteriorSusResultados() throws Exception {
		ob.setNombre(nombre + " v2");
		// Saving again under a new name stores a second version, and the list then shows the v2
		// name.
		ObjetivoDAO.guardarObjetivo(u.getId(), ob);
		n.clic("menu:listado");
		n.clic(boton(nombre + " v2", "Historial"));
		assertEquals(2, n.pagina.getByXPath("//tr[td/span[@class='nombre']]").size());
		n.clic(boton(nombre, "Ver"));
		// The trailing newline requires the heading to end at the old name, since "Resultados de X
		// v2" also contains "Resultados de X".
		assertTrue(n.texto().contains("Resultados de " + nombre + "\n"));
		assertTrue(n.texto().contains(RATIO));
		n.clic("menu:listado");
		n.clic(boton(nombre + " v2", "Historial"));
		n.clic("historial:volver");
		// Leaving the history must land on a page that shows "Nuevo objetivo".
		assertTrue(n.texto().contains("Nuevo objetivo"));
	}

	@Test
	public void verDesdeLaListaMuestraLosResultados() throws Exception {
		n.clic(boton(nombre, "Ver"));
		assertTrue(n.texto().contains("Resultados de " + nombre));
		assertTrue(n.texto().contains(RATIO));
	}
}
