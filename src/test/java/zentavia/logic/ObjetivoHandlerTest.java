/*
 * Tests ObjetivoHandler.ejecutarConsulta from start to end: the objective is saved, run, and then
 * read back as the executed version, whose adapted methods each carry a Medida. A method that
 * works stores its MedidaDW rows, and a method that fails stores only an error text, so one
 * failure does not stop the others. The markup test checks that an object id holding XML special
 * characters comes back unchanged after it is stored in the measure.
 */
package zentavia.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import zentavia.Datos;
import zentavia.dao.InitSessionFactory;
import zentavia.dao.ObjetivoDAO;
import zentavia.datatypes.Medida;
import zentavia.datatypes.MedidaDW;
import zentavia.datatypes.MetodoAdaptado;
import zentavia.datatypes.Metrica;
import zentavia.datatypes.Objetivo;
import zentavia.datatypes.TipoObjeto;

public class ObjetivoHandlerTest {

	@Test
	public void ejecutarGuardaLasMedidasYLosErroresDeCadaMetodo() throws Exception {
		// Loads the experiment and dummy rows that DensidadDummiesRatio measures for "E-1".
		Datos.experimentoConDummy();
		// The three selected columns are the id, name and description that the object type lists.
		TipoObjeto tipo = Datos.tipo("Experimento", null, "select identifier, identifier, '' from marraydb.tt_identifiable");
		Metrica m = Datos.metrica("densidad " + System.nanoTime());
		Objetivo ob = Datos.objetivo("densidad", m, "E-1",
				Datos.metodo(m, "zentavia.methods.DensidadDummiesRatio", tipo),
				Datos.metodo(m, "zentavia.methods.NoExiste", tipo),
				Datos.metodo(m, "", null));
		// Three methods under the same metric: one that works, one whose class does not exist, and
		// one with an empty class and no type.
		List<MetodoAdaptado> metodos = guardarYEjecutar(ob);
		Medida medida = metodos.get(0).getMedida();
		assertNull(medida.getError());
		MedidaDW dw = medida.getMedidas().get(0);
		assertEquals("El ratio es igual a: 0.75", dw.getValor());
		assertEquals("E-1", dw.getIdObjeto());
		assertEquals(tipo.getId(), dw.getTipoObjeto());
		// Each MedidaDW is tied to the adapted method that produced it by that method's id, and to
		// the object type by its id.
		assertEquals(metodos.get(0).getId().intValue(), dw.getMetodoAdaptado());
		// Exactly one row in the store for this method means the value was written once, with no
		// duplicate.
		assertEquals(1L, contarMedidasDW(metodos.get(0).getId()));
		// A class that cannot be loaded leaves the exception's class name at the start of the
		// error text, and no measure values.
		assertTrue(metodos.get(1).getMedida().getError().startsWith("java.lang.ClassNotFoundException"));
		// An empty class name is reported with its own message and is not loaded through
		// reflection.
		assertEquals("El método \"\" no tiene implementación asociada.", metodos.get(2).getMedida().getError());
	}

	// El objeto medido lleva marcas: se guarda escapado en el XML de la medida y se lee entero.
	@Test
	public void unValorConMarcasSeLeeEntero() throws Exception {
		TipoObjeto tipo = Datos.tipo("Experimento", null, "select identifier, identifier, '' from marraydb.tt_identifiable");
		Metrica m = Datos.metrica("marcas " + System.nanoTime());
		Objetivo ob = Datos.objetivo("marcas", m, "E<1> & E<2>", Datos.metodo(m, "zentavia.methods.DensidadDummiesRatio", tipo));
		Medida medida = guardarYEjecutar(ob).get(0).getMedida();
		// The "<", ">" and "&" in the id would break the XML if they were not escaped, yet the
		// value read back must equal the input.
		assertEquals("E<1> & E<2>", medida.getMedidas().get(0).getIdObjeto());
	}

	/** Guarda el objetivo, lo ejecuta y devuelve los metodos adaptados de la version ejecutada. */
	private List<MetodoAdaptado> guardarYEjecutar(Objetivo ob) throws Exception {
		ObjetivoDAO.guardarObjetivo(Datos.usuario("ejecutor", "1").getId(), ob);
		// ejecutarConsulta returns the id of the version it ran, which may differ from ob.getId(),
		// so the code reads that id back.
		int id = ObjetivoHandler.ejecutarConsulta(ob.getId());
		// Objectives built by Datos.objetivo have one question, one metric and its methods, so
		// index 0 reaches them.
		return ObjetivoDAO.obtenerObjetivo(id).getPreguntas().get(0)
				.getFactorAdaptado().getMetricasAdaptadas().get(0).getMetodosAdaptados();
	}

	private long contarMedidasDW(int metodoAdaptado) {
		org.hibernate.Session s = InitSessionFactory.getInstance().getCurrentSession();
		s.beginTransaction();
		// HQL with one positional parameter; count(*) returns a Long, hence the cast.
		Long n = (Long) s.createQuery("select count(*) from MedidaDW where metodoAdaptado = ?").setInteger(0, metodoAdaptado).uniqueResult();
		s.getTransaction().commit();
		// The transaction is committed before returning so the current session is closed for the
		// next test step.
		return n;
	}
}
