/*
 * Drives the objective editor and the objective list through a Navegador against the running
 * application, and checks both the rendered pages and what ObjetivoDAO reads back. Before each
 * test the repository is emptied, experiment E-1, a type, a metric and one method are stored, and
 * a brand-new user logs in. Every clic replaces n.pagina, so the helpers always read the page
 * reached by the last click. The editor is always reached from the list menu, and ids such as
 * objetivo:preguntas:N:... address question N.
 */
package zentavia.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.gargoylesoftware.htmlunit.html.HtmlCheckBoxInput;
import com.gargoylesoftware.htmlunit.html.HtmlInput;

import zentavia.Datos;
import zentavia.dao.ObjetivoDAO;
import zentavia.datatypes.MetodoAdaptado;
import zentavia.datatypes.Metrica;
import zentavia.datatypes.Objetivo;
import zentavia.datatypes.TipoObjeto;
import zentavia.datatypes.Usuario;

public class ObjetivoIT {

	private Navegador n = new Navegador();
	private Metrica m;
	private TipoObjeto tipo;
	private Usuario u;

	@Before
	public void modelo() throws Exception {
		Datos.vaciarRepositorio();
		Datos.experimento(1, "E-1", 10);
		tipo = Datos.tipo("Experimento", null, "select id, identifier, 'experimento' from marraydb.tt_identifiable");
		m = Datos.metrica("objetivos" + System.nanoTime());
		Datos.metodo(m, "zentavia.methods.DensidadDummiesRatio", tipo);
		// The user is kept because saved objectives and the list filter are checked against its id
		// and name.
		u = n.ingresarNuevo();
	}

	/** Filas de la lista con ese nombre de objetivo; la accion dada es el boton de la primera. */
	private String fila(String nombre, String accion) {
		// For example, fila("x", "Copiar") yields //tr[td/span[@class='nombre' and
		// text()='x']]//input[@value='Copiar']. With a null action the path matches the rows
		// themselves, and clic takes the first match.
		return "//tr[td/span[@class='nombre' and text()='" + nombre + "']]" + (accion == null ? "" : "//input[@value='" + accion + "']");
	}

	private int filas(String nombre) {
		// Counts the matching rows on the current page, which is 0 when the name is absent.
		return n.pagina.getByXPath(fila(nombre, null)).size();
	}

	private String valor(String id) {
		return ((HtmlInput) n.pagina.getHtmlElementById(id)).getValueAttribute();
	}

	private void nuevoObjetivo() throws Exception {
		// Going through the list before "nuevo" is what nuevoObjetivoMuestraUnEditorVacio relies
		// on to get a fresh editor.
		n.clic("menu:listado");
		n.clic("lista:nuevo");
	}

	private void refinar(int pregunta) throws Exception {
		n.clic("objetivo:preguntas:" + pregunta + ":refinar");
		// Picks the chooser row whose factor span equals the metric's factor name, which returns
		// to the editor.
		n.clic("//li[span[@class='factor' and text()='" + m.getFactor().getNombre() + "']]/input[@value='Elegir']");
	}

	@Test
	public void unObjetivoArmadoSeGuardaApareceEnLaListaYElFiltroPorOtroUsuarioLoOculta() throws Exception {
		String nombre = "armado" + System.nanoTime();
		// This second user only exists so the list filter has someone else to select.
		String otro = Datos.usuario("otro", "1").getNombre();
		nuevoObjetivo();
		n.escribir("objetivo:nombre", nombre);
		// Two clicks create questions 0 and 1, whose ids are used below.
		n.clic("objetivo:agregar");
		n.clic("objetivo:agregar");
		n.escribir("objetivo:preguntas:0:descripcion", "¿Hay dummies?");
		n.escribir("objetivo:preguntas:1:descripcion", "¿Cuántos?");
		refinar(0);
		refinar(1);
		assertEquals(m.getFactor().getNombre(), n.pagina.getFirstByXPath("//span[@class='factor']/text()").toString());
		// Metric, method and value are chosen in that order, because each select only appears
		// after the previous choice is confirmed.
		n.elegir("objetivo:preguntas:0:metrica", m.getNombre());
		n.clic("objetivo:preguntas:0:elegirMetrica");
		n.elegir("objetivo:preguntas:0:metricas:0:metodo", "zentavia.methods.DensidadDummiesRatio (Experiment)");
		n.clic("objetivo:preguntas:0:metricas:0:elegirMetodo");
		n.clic("objetivo:preguntas:0:metricas:0:metodos:0:valores:0:buscarValor");
		assertTrue(n.texto().contains("Objetos de tipo Experimento"));
		// The chooser lists E-1 from @Before, and Elegir copies its name into the value field.
		n.clic("//tr[td/span[@class='nombre' and text()='E-1']]//input[@value='Elegir']");
		assertEquals("E-1", valor("objetivo:preguntas:0:metricas:0:metodos:0:valores:0:valor"));
		n.clic("objetivo:guardar");

		n.clic("menu:listado");
		assertEquals(1, filas(nombre));
		// get(0) is the new objective, because the user was created fresh in @Before.
		Objetivo guardado = ObjetivoDAO.obtenerLista(u.getId()).get(0);
		assertEquals("¿Cuántos?", guardado.getPreguntas().get(1).getDescripcion());
		assertEquals(m.getFactor().getId(), guardado.getPreguntas().get(1).getFactorAdaptado().getFactor().getId());
		MetodoAdaptado mta = guardado.getPreguntas().get(0).getFactorAdaptado().getMetricasAdaptadas().get(0).getMetodosAdaptados().get(0);
		assertEquals("E-1", mta.getValores().get(0).getValor());

		// Filtering by the other user hides the row, and filtering by the owner shows it again.
		n.elegir("lista:usuario", otro);
		n.clic("lista:filtrar");
		assertEquals(0, filas(nombre));
		n.elegir("lista:usuario", u.getNombre());
		n.clic("lista:filtrar");
		assertEquals(1, filas(nombre));
	}

	private String guardado() throws Exception {
		String nombre = "guardado" + System.nanoTime();
		// The objective is stored through the DAO rather than the editor, and reopening the list
		// makes its row appear.
		ObjetivoDAO.guardarObjetivo(u.getId(), Datos.objetivo(nombre, m, "E-7", m.getMetodos().iterator().next()));
		n.clic("menu:listado");
		return nombre;
	}

	@Test
	public void copiarHaceUnSegundoObjetivo() throws Exception {
		String nombre = guardado();
		n.clic(fila(nombre, "Copiar"));
		n.clic("objetivo:guardar");
		n.clic("menu:listado");
		// The copy keeps the same name, so two rows now match it.
		assertEquals(2, filas(nombre));
	}

	@Test
	public void ejecutarDesdeLaListaAbreElObjetivoYGuardarHaceSuSiguienteVersion() throws Exception {
		String nombre = guardado();
		n.clic(fila(nombre, "Ejecutar"));
		assertEquals(nombre, valor("objetivo:nombre"));
		assertEquals("E-7", valor("objetivo:preguntas:0:metricas:0:metodos:0:valores:0:valor"));
		n.clic("objetivo:guardar");
		n.clic("menu:listado");
		// Saving an opened objective adds a version instead of a row: one row, two versions.
		assertEquals(1, filas(nombre));
		List<Objetivo> lista = ObjetivoDAO.obtenerLista(u.getId());
		assertEquals(2, ObjetivoDAO.obtenerVersionesObjetivo(lista.get(0).getId()).size());
	}

	@Test
	public void unaPreguntaElegidaSeBorra() throws Exception {
		nuevoObjetivo();
		n.clic("objetivo:agregar");
		n.clic("objetivo:agregar");
		n.escribir("objetivo:preguntas:1:descripcion", "queda");
		((HtmlCheckBoxInput) n.pagina.getHtmlElementById("objetivo:preguntas:0:seleccionada")).setChecked(true);
		// Deleting question 0 shifts the remaining question to index 0, so index 1 no longer
		// exists.
		n.clic("objetivo:borrar");
		assertEquals("queda", valor("objetivo:preguntas:0:descripcion"));
		// getElementById returns null for a missing element, whereas getHtmlElementById throws.
		assertNull(n.pagina.getElementById("objetivo:preguntas:1:descripcion"));
	}

	@Test
	public void sinElegirMetricaNoSeAgregaNada() throws Exception {
		nuevoObjetivo();
		n.clic("objetivo:agregar");
		refinar(0);
		n.clic("objetivo:preguntas:0:elegirMetrica");
		// Without a selected metric, elegirMetrica adds no metric, so no method select is
		// rendered.
		assertNull(n.pagina.getElementById("objetivo:preguntas:0:metricas:0:metodo"));
	}

	@Test
	public void nuevoObjetivoMuestraUnEditorVacio() throws Exception {
		nuevoObjetivo();
		n.escribir("objetivo:nombre", "a medias");
		n.clic("objetivo:agregar");
		nuevoObjetivo();
		// The half-filled name and question from the previous editor are not carried over.
		assertEquals("", valor("objetivo:nombre"));
		assertNull(n.pagina.getElementById("objetivo:preguntas:0:descripcion"));
	}
}
