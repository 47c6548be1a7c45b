/*
 * Tests how ObjetivoDAO versions objectives: each guardarObjetivo on an objective that already has
 * an id stores a new row linked to the first one and updates the objective's id, and the lists
 * keep only the newest version of each chain. Names carry System.nanoTime() so repeated runs
 * against the same database never share users or metrics. The copy test checks that
 * obtenerCopiaObjetivo rebuilds the whole question, factor, metric and method tree with every
 * nested id cleared, while keeping the objective's own id.
 */
package zentavia.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Session;
import org.junit.Test;

import zentavia.Datos;
import zentavia.datatypes.MetodoAdaptado;
import zentavia.datatypes.Metrica;
import zentavia.datatypes.Objetivo;
import zentavia.datatypes.Pregunta;
import zentavia.datatypes.Usuario;
import zentavia.logic.ObjetivoHandler;

public class ObjetivoDAOTest {

	@Test
	public void guardarDosVecesHaceDosVersionesYLaListaMuestraLaUltima() throws Exception {
		// Datos.usuario and Datos.metrica persist their rows, so a unique suffix keeps earlier
		// runs from adding versions or list entries to these assertions.
		int usuarioId = Datos.usuario("versiones " + System.nanoTime(), "1").getId();
		Metrica m = Datos.metrica("versiones " + System.nanoTime());
		Objetivo ob = Datos.objetivo("versionado", m, "E-1", Datos.metodo(m, "zentavia.methods.DensidadDummiesRatio", Datos.tipo("Experimento", null, "select 1, 2, 3")));
		// The first save gives the objective its id; the second save below reuses the same object
		// and changes that id.
		ObjetivoDAO.guardarObjetivo(usuarioId, ob);
		int primera = ob.getId();
		ob.setNombre("versionado 2");
		ObjetivoDAO.guardarObjetivo(usuarioId, ob);
		// After the second save the same object carries a new id, so primera and segunda are two
		// different rows.
		int segunda = ob.getId();

		// Asking with the first id returns the whole chain in save order, oldest first, which is
		// why index 0 is primera and index 1 is segunda.
		List<Objetivo> versiones = ObjetivoDAO.obtenerVersionesObjetivo(primera);
		assertEquals(2, versiones.size());
		assertEquals(primera, versiones.get(0).getId().intValue());
		assertEquals(segunda, versiones.get(1).getId().intValue());
		// The user's list shows only the last version: only segunda, not both ids.
		assertEquals(ids(ObjetivoHandler.obtenerLista(usuarioId)), List.of(segunda));
		// The global list holds exactly one of the two ids, which means older versions are hidden
		// there too.
		assertEquals(1, ids(ObjetivoHandler.obtenerListaTodos()).stream().filter(id -> id == primera || id == segunda).count());
		assertEquals("versionado 2", ObjetivoDAO.obtenerObjetivo(segunda).getNombre());

		// una copia sin id es un objetivo nuevo
		Objetivo copia = ObjetivoDAO.obtenerCopiaObjetivo(segunda);
		// Clearing the id makes guardarObjetivo treat the copy as a separate objective and not as
		// a third version of segunda.
		copia.setId(null);
		ObjetivoDAO.guardarObjetivo(usuarioId, copia);
		// Two entries: the versioned chain, shown by segunda, plus the copy saved as a new
		// objective.
		assertEquals(2, ObjetivoHandler.obtenerLista(usuarioId).size());
	}

	@Test
	public void unObjetivoGuardadoSinOrigenEsSuPrimeraVersion() throws Exception {
		Usuario u = Datos.usuario("sin origen " + System.nanoTime(), "1");
		Metrica m = Datos.metrica("sin origen " + System.nanoTime());
		Objetivo ob = Datos.objetivo("sin origen", m, "", Datos.metodo(m, "", null));
		ob.setUsuario(u);
		// como Test.runTest: un session.save directo, sin origen
		Session session = InitSessionFactory.getInstance().getCurrentSession();
		session.beginTransaction();
		session.save(ob);
		session.getTransaction().commit();
		// Hibernate assigns the id on save, so it can be read once the commit has run.
		int primera = ob.getId();

		// A row with no origin must still show up in the list and count as the start of its own
		// chain of one.
		assertEquals(List.of(primera), ids(ObjetivoDAO.obtenerLista(u.getId())));
		assertEquals(List.of(primera), ids(ObjetivoDAO.obtenerVersionesObjetivo(primera)));
		// Saving the same object again through the DAO adds a version whose origin is primera.
		ObjetivoDAO.guardarObjetivo(u.getId(), ob);
		// The chain now has primera followed by the new id that the save set on ob.
		assertEquals(List.of(primera, ob.getId()), ids(ObjetivoDAO.obtenerVersionesObjetivo(primera)));
		// Only the newest version is listed, so primera disappears from the user's list.
		assertEquals(List.of(ob.getId()), ids(ObjetivoDAO.obtenerLista(u.getId())));
	}

	@Test
	public void laCopiaTraeTodoElObjetivoSinSusIds() throws Exception {
		Metrica m = Datos.metrica("copia " + System.nanoTime());
		Objetivo ob = Datos.objetivo("copiado", m, "E-9", Datos.metodo(m, "zentavia.methods.DensidadDummiesRatio", Datos.tipo("Experimento", null, "select 1, 2, 3")));
		// The objective is stored under a fresh user; saving sets the ids that the copy must then
		// leave out.
		ObjetivoDAO.guardarObjetivo(Datos.usuario("copiador", "1").getId(), ob);

		Objetivo copia = ObjetivoDAO.obtenerCopiaObjetivo(ob.getId());

		// The objective's own id stays in the copy; only the nested objects lose theirs.
		assertEquals(ob.getId(), copia.getId());
		assertEquals("copiado", copia.getNombre());
		// The copied question has no id, so saving it creates new rows and does not overwrite the
		// stored question.
		Pregunta p = copia.getPreguntas().get(0);
		assertNull(p.getId());
		assertEquals("pregunta de copiado", p.getDescripcion());
		// The adapted factor loses its id yet still points to the stored factor and metric, which
		// are shared catalog rows.
		assertNull(p.getFactorAdaptado().getId());
		assertEquals(m.getFactor().getId(), p.getFactorAdaptado().getFactor().getId());
		assertEquals(m.getId(), p.getFactorAdaptado().getMetricasAdaptadas().get(0).getMetrica().getId());
		// Path through the copy: question, adapted factor, first adapted metric, first adapted
		// method.
		MetodoAdaptado mta = p.getFactorAdaptado().getMetricasAdaptadas().get(0).getMetodosAdaptados().get(0);
		assertNull(mta.getId());
		assertEquals("zentavia.methods.DensidadDummiesRatio", mta.getMetodo().getClase());
		// The parameter value "E-9" given to Datos.objetivo reaches the copy, attached to the
		// parameter named "Experiment".
		assertEquals("E-9", mta.getValores().get(0).getValor());
		assertEquals("Experiment", mta.getValores().get(0).getParametro().getNombre());
		// Different ids make the copied question differ from the stored one, so the test confirms
		// the copy is a separate object graph.
		assertNotEquals(ob.getPreguntas().get(0), p);
	}

	/**
	 * Maps objectives to their ids in list order, so assertions can compare order as well as
	 * contents.
	 */
	private static List<Integer> ids(List<Objetivo> obs) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Objetivo o : obs)
			ids.add(o.getId());
		return ids;
	}
}
