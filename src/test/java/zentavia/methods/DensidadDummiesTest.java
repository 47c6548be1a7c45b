/*
 * Tests the dummy-density methods on a repository of six identifiables in two jobs. Job 7 holds
 * E-1 and X-2 to X-4, with one dummy, and job 8 holds E-2 and one dummy, so every expected number
 * follows from these rows. Experiment-level methods count rows in the experiment's job, repository
 * methods count all six rows, and the multiple method returns one MedidaDW for each job.
 */
package zentavia.methods;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import zentavia.Datos;
import zentavia.datatypes.MedidaDW;
import zentavia.datatypes.MetodoAdaptado;
import zentavia.datatypes.QGException;

public class DensidadDummiesTest {

	@Before
	public void preparar() throws Exception {
		Datos.vaciarRepositorio();
		// Trabajo 7: E-1 y tres identificables mas, uno de ellos dummy.
		Datos.experimento(1, "E-1", 7);
		// The last column flags a dummy: 1 marks X-2 as the only dummy in job 7.
		Datos.fila("tt_identifiable", 2, "X-2", 7, 1);
		Datos.fila("tt_identifiable", 3, "X-3", 7, 0);
		Datos.fila("tt_identifiable", 4, "X-4", 7, 0);
		// Trabajo 8: E-2 y un dummy. En todo el repositorio hay 6 filas y 2 dummies.
		Datos.experimento(5, "E-2", 8);
		Datos.fila("tt_identifiable", 6, "X-6", 8, 1);
	}

	@Test
	public void desviacionCuentaLosNoDummiesDelTrabajo() throws Exception {
		// Job 7 has 4 rows and 1 dummy, so the non-dummies number 3.
		assertEquals("La desviación es igual a: 3", Datos.medir(new DensidadDummiesDesviacion(), "Experiment", "E-1"));
	}

	@Test
	public void ratioDelTrabajo() throws Exception {
		// Ratio of non-dummies to all rows in the job: 3 / 4 = 0.75.
		assertEquals("El ratio es igual a: 0.75", Datos.medir(new DensidadDummiesRatio(), "Experiment", "E-1"));
	}

	@Test
	public void desviacionDelRepositorio() throws Exception {
		// Across the repository: 6 rows minus 2 dummies gives 4.
		assertEquals("4", Datos.medir(new DensidadDummiesDesviacionRepositorio(), "Repositorio", "marraydb"));
	}

	@Test
	public void ratioDelRepositorio() throws Exception {
		// 4 non-dummies over 6 rows = 0.6666666666666666, printed as a double.
		assertEquals("0.6666666666666666", Datos.medir(new DensidadDummiesRatioRepositorio(), "Repository", "marraydb"));
	}

	@Test
	public void multipleDaUnaMedidaPorTrabajo() throws Exception {
		DensidadDummiesDesviacionMultiple me = new DensidadDummiesDesviacionMultiple();
		MetodoAdaptado ma = new MetodoAdaptado();
		// An adapted method with an id is set on the method before ejecutar.
		ma.setId(1);
		me.setMetodoAdaptado(ma);
		me.ejecutar();
		Map<String, String> valores = new HashMap<String, String>();
		for (MedidaDW m : me.getResultado())
			valores.put(m.getIdObjeto(), m.getValor());
		assertEquals(2, me.getResultado().size());
		// Job 7: 3 non-dummies. Job 8 has E-2 plus one dummy, so 1.
		assertEquals("3", valores.get("E-1"));
		assertEquals("1", valores.get("E-2"));
	}

	// Los dos metodos del repositorio esperan nombres de parametro distintos.
	@Test(expected = QGException.class)
	public void desviacionRepositorioRechazaRepository() throws Exception {
		// The deviation method accepts only "Repositorio", so "Repository" is rejected.
		new DensidadDummiesDesviacionRepositorio().setValorParametro("Repository", "marraydb");
	}

	@Test(expected = QGException.class)
	public void ratioRepositorioRechazaRepositorio() throws Exception {
		// The ratio method is the other way round: only "Repository" is accepted.
		new DensidadDummiesRatioRepositorio().setValorParametro("Repositorio", "marraydb");
	}
}
