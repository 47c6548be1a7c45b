/*
 * Tests how the NullTypeEnNameValueType methods count name-value rows by whether their type is
 * set, for one experiment's job or for a source. A source "E" covers the jobs of Experiment
 * identifiables starting with "E", so job 9 (F-3) and job 10 (E-4, not an Experiment) are left
 * out. The setup spreads eight rows over those jobs so each number below can be traced by hand.
 */
package zentavia.methods;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import zentavia.Datos;
import zentavia.datatypes.QGException;

public class NullTypeEnNameValueTypeTest {

	@Before
	public void preparar() throws Exception {
		Datos.vaciarRepositorio();
		Datos.experimento(1, "E-1", 7);
		Datos.experimento(2, "E-2", 8);
		// F-3 is an Experiment, but its prefix is not "E", so its job 9 stays outside source "E".
		Datos.experimento(3, "F-3", 9);
		// E-4 no es un Experiment: su trabajo no cuenta para la fuente "E".
		Datos.fila("tt_identifiable", 4, "E-4", 10, 0);
		// Trabajo 7: 4 filas, 2 sin tipo (null y vacio).
		nvt(1, "string", 1, 7);
		// A null type and an empty type (next line) both count as having no type.
		nvt(2, null, 1, 7);
		nvt(3, "", 1, 7);
		nvt(4, "int", 1, 7);
		// Trabajo 8: 2 filas con tipo. Fuente "E": 6 filas, 2 sin tipo.
		nvt(5, "string", 2, 8);
		nvt(6, "int", 2, 8);
		nvt(7, null, 3, 9);
		nvt(8, null, 4, 10);
	}

	private void nvt(int id, String tipo, int extendable, int jobId) throws Exception {
		// The name-value row links to experiment extendable and job jobId; name and value only
		// need to differ per row.
		Datos.fila("tt_namevaluetype", id, "n" + id, "v" + id, tipo, extendable, jobId);
	}

	@Test
	public void desviacionDelExperimento() throws Exception {
		// Job 7 has 4 rows: 2 without a type, 2 with one.
		assertEquals("2", Datos.medir(new NullTypeEnNameValueTypeDeviation(), "Experiment", "E-1"));
	}

	@Test
	public void ratioDelExperimento() throws Exception {
		// 2 of the 4 rows in job 7 = 0.5.
		assertEquals("0.5", Datos.medir(new NullTypeEnNameValueTypeRatio(), "Experiment", "E-1"));
	}

	@Test
	public void desviacionDeLaFuente() throws Exception {
		// Jobs 7 and 8 give 6 rows, 2 without a type; the result 4 is the number of typed rows.
		assertEquals("4", Datos.medir(new NullTypeEnNameValueTypeDeviationFuente(), "Fuente", "E"));
	}

	@Test
	public void ratioDeLaFuente() throws Exception {
		// 4 / 6 = 0.6666666666666666.
		assertEquals("0.6666666666666666", Datos.medir(new NullTypeEnNameValueTypeRatioFuente(), "Fuente", "E"));
	}

	@Test
	public void fuenteSinExperimentos() throws Exception {
		// No Experiment starts with "Z", so no rows are counted and the deviation is 0.
		assertEquals("0", Datos.medir(new NullTypeEnNameValueTypeDeviationFuente(), "Fuente", "Z"));
		// Sin filas el ratio es 0/0, como en NullTypeEnNameValueTypeRatio.
		assertEquals("NaN", Datos.medir(new NullTypeEnNameValueTypeRatioFuente(), "Fuente", "Z"));
	}

	@Test
	public void experimentoInexistente() throws Exception {
		// A missing identifier yields a message, not an exception.
		assertEquals("El Experiment E-9 no se encuentra en la base.",
				Datos.medir(new NullTypeEnNameValueTypeRatio(), "Experiment", "E-9"));
	}

	@Test(expected = QGException.class)
	public void fuenteRechazaExperiment() throws Exception {
		// The source methods accept only a source parameter, not "Experiment".
		new NullTypeEnNameValueTypeRatioFuente().setValorParametro("Experiment", "E-1");
	}
}
