/*
 * Browser tests of the quality-model pages: adding dimensions, factors and metrics to the tree,
 * editing a metric's methods and their parameters, and managing object types. Each test logs in as
 * a new user, works through the page, then checks both the rendered HTML and the stored data
 * through CatalogoDAO or TipoObjetoDAO. The en helper builds XPath steps for a tree node by its
 * CSS class and text, and those steps nest to reach children.
 */
package zentavia.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.gargoylesoftware.htmlunit.html.HtmlCheckBoxInput;
import com.gargoylesoftware.htmlunit.html.HtmlInput;
import com.gargoylesoftware.htmlunit.html.HtmlSelect;

import zentavia.Datos;
import zentavia.dao.CatalogoDAO;
import zentavia.dao.TipoObjetoDAO;
import zentavia.datatypes.Dimension;
import zentavia.datatypes.Metrica;
import zentavia.datatypes.TipoObjeto;

public class ModeloIT {

	private Navegador n = new Navegador();

	private static String en(String clase, String nombre) {
		// Starts with "//", so joining two results finds the second node anywhere below the first,
		// e.g. a factor under its dimension.
		return "//li[span[@class='" + clase + "' and text()='" + nombre + "']]";
	}

	/**
	 * Clicks the button that opens the "nuevo" form, fills name and description, and accepts it.
	 */
	private void agregar(String boton, String nombre) throws Exception {
		n.clic(boton);
		n.escribir("nuevo:nombre", nombre);
		n.escribir("nuevo:descripcion", "descripción de " + nombre);
		n.clic("nuevo:aceptar");
	}

	@Test
	public void seAgreganUnaDimensionUnFactorYUnaMetricaAlArbol() throws Exception {
		String d = "dim" + System.nanoTime(), f = "fac" + System.nanoTime(), m = "met" + System.nanoTime();
		n.ingresarNuevo();
		n.clic("menu:modelo");
		agregar("arbol:agregarDimension", d);
		// The add-factor button sits inside the dimension's own list item, so the factor is added
		// under d.
		agregar(en("dimension", d) + "/input[@value='Agregar factor']", f);
		agregar(en("factor", f) + "/input[@value='Agregar métrica']", m);
		// The joined XPath holds only if the metric is below the factor and the factor is below
		// the dimension.
		assertNotNull(n.pagina.getFirstByXPath(en("dimension", d) + en("factor", f) + en("metrica", m)));
		assertTrue(n.texto().contains("descripción de " + m));
	}

	@Test
	public void unAgregadoCanceladoNoAgregaNada() throws Exception {
		String d = "cancelada" + System.nanoTime();
		n.ingresarNuevo();
		n.clic("menu:modelo");
		n.clic("arbol:agregarDimension");
		n.escribir("nuevo:nombre", d);
		n.clic("nuevo:cancelar");
		assertTrue(n.texto().contains("Modelo de calidad"));
		// The cancelled name must be absent from the stored tree, not only from the page.
		for (Dimension dim : CatalogoDAO.obtenerArbolCalidad())
			assertFalse(d.equals(dim.getNombre()));
	}

	private Metrica abrirMetodos(Metrica m) throws Exception {
		n.ingresarNuevo();
		n.clic("menu:modelo");
		// Opens the method editor from the "Métodos" button inside the metric's list item.
		n.clic(en("metrica", m.getNombre()) + "/input[@value='Métodos']");
		return m;
	}

	/**
	 * Fills method row 0 and its first parameter name but leaves the parameter type unset; each
	 * caller decides whether to set it.
	 */
	private void agregarMetodoConParametro() throws Exception {
		n.clic("metodos:agregarMetodo");
		n.escribir("metodos:tabla:0:nombre", "Ratio de dummies");
		n.escribir("metodos:tabla:0:clase", "zentavia.methods.DensidadDummiesRatio");
		n.clic("metodos:tabla:0:agregarParametro");
		n.escribir("metodos:tabla:0:parametros:0:nombre", "Experiment");
	}

	@Test
	public void unMetodoConSuParametroSeGuardaYSigueAlVolver() throws Exception {
		// A unique type name, so the select option below matches this type only.
		TipoObjeto tipo = Datos.tipo("Experimento" + System.nanoTime(), null, "select 1, 2, 3");
		Metrica m = abrirMetodos(Datos.metrica("metodos" + System.nanoTime()));
		agregarMetodoConParametro();
		n.elegir("metodos:tabla:0:parametros:0:tipo", tipo.getNombre());
		n.clic("metodos:guardar");
		// An empty error area means the save passed validation.
		assertEquals("", n.pagina.getHtmlElementById("metodos:error").asNormalizedText());

		// Going back to the model and reopening the editor reloads the data from the store.
		n.clic("menu:modelo");
		n.clic(en("metrica", m.getNombre()) + "/input[@value='Métodos']");
		assertEquals("zentavia.methods.DensidadDummiesRatio", ((HtmlInput) n.pagina.getHtmlElementById("metodos:tabla:0:clase")).getValueAttribute());
		assertEquals("Experiment", ((HtmlInput) n.pagina.getHtmlElementById("metodos:tabla:0:parametros:0:nombre")).getValueAttribute());
		assertEquals(tipo.getNombre(), ((HtmlSelect) n.pagina.getHtmlElementById("metodos:tabla:0:parametros:0:tipo")).getSelectedOptions().get(0).getText());
		// buscarMetodos is queried by metric id alone, and the parameter must hold the chosen
		// type's id.
		assertEquals(tipo.getId(), CatalogoDAO.buscarMetodos(null, null, m.getId()).get(0).getParametros().get(0).getTipo().getId());
	}

	@Test
	public void unParametroSinTipoMuestraElErrorYNoGuarda() throws Exception {
		Metrica m = abrirMetodos(Datos.metrica("metodos" + System.nanoTime()));
		agregarMetodoConParametro();
		n.clic("metodos:guardar");
		// Without a type the save is refused with this message, and the store has no method for
		// the metric.
		assertEquals("Debe seleccionar un tipo para todos los parámetros", n.pagina.getHtmlElementById("metodos:error").asNormalizedText());
		assertTrue(CatalogoDAO.buscarMetodos(null, null, m.getId()).isEmpty());
	}

	@Test
	public void unMetodoElegidoSeElimina() throws Exception {
		Metrica m = Datos.metrica("eliminar" + System.nanoTime());
		// The method is stored before the page opens, so it shows up as row 0.
		Datos.metodo(m, "zentavia.methods.DensidadDummiesRatio", Datos.tipo("Experimento", null, "select 1, 2, 3"));
		abrirMetodos(m);
		((HtmlCheckBoxInput) n.pagina.getHtmlElementById("metodos:tabla:0:seleccionado")).setChecked(true);
		n.clic("metodos:eliminar");
		// Once the row is removed, its class input is gone from the page and the method is gone
		// from the store.
		assertNull(n.pagina.getElementById("metodos:tabla:0:clase"));
		assertTrue(CatalogoDAO.buscarMetodos(null, null, m.getId()).isEmpty());
	}

	@Test
	public void unTipoDeObjetoSeAgregaGuardaYElimina() throws Exception {
		String nombre = "tipo" + System.nanoTime();
		// Finds the table row whose name input holds this value; used both to check the row is
		// there and to select it.
		String fila = "//tr[td/input[contains(@id, ':nombre') and @value='" + nombre + "']]";
		n.ingresarNuevo();
		n.clic("menu:objetos");
		n.clic("tipos:agregar");
		// The added row is the only name input with no value attribute yet.
		HtmlInput nuevo = n.pagina.getFirstByXPath("//input[contains(@id, ':nombre') and not(@value)]");
		nuevo.setValueAttribute(nombre);
		// The id of the name input minus ":nombre" is the row prefix that names the query field of
		// the same row.
		String id = nuevo.getId().replace(":nombre", "");
		n.escribir(id + ":query", "select id, identifier, '' from marraydb.tt_identifiable");
		n.clic("tipos:guardar");
		assertNotNull(n.pagina.getFirstByXPath(fila));
		assertTrue(tipos().contains(nombre));

		// Ticks the checkbox in that row so the delete button removes only this type.
		n.pagina.<HtmlCheckBoxInput>getFirstByXPath(fila + "//input[@type='checkbox']").setChecked(true);
		n.clic("tipos:eliminar");
		assertNull(n.pagina.getFirstByXPath(fila));
		assertFalse(tipos().contains(nombre));
	}

	/**
	 * One "name|query" line per stored type; the tests only check whether the name appears.
	 */
	private static String tipos() {
		String nombres = "";
		for (TipoObjeto t : TipoObjetoDAO.getTiposObjeto())
			nombres += t.getNombre() + "|" + t.getQuery() + "\n";
		return nombres;
	}
}
