/*
 * Tests the date methods: whether ReleaseDate in an ontology entry matches ArrayExpressReleaseDate
 * in a name-value row, whether ReleaseDate and SubmissionDate follow yyyy-MM-dd, and the methods
 * that fetch dates. experimentos() builds four experiments, each with a different case, and nvt
 * and anotacion write the linked rows. Repository-wide methods prefix their result with TOTAL,
 * which counts only the three experiments that have an ArrayExpressReleaseDate.
 */
package zentavia.methods;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import zentavia.Datos;

public class FechasTest {

	/**
	 * The 3 comes from E-1 to E-3; E-4 has no ArrayExpressReleaseDate row.
	 */
	private static final String TOTAL = "Para el total de Experiments 3 con fechas ArrayExpressReleaseDate en el repositorio, ";

	@Before
	public void preparar() throws Exception {
		Datos.vaciarRepositorio();
	}

	/**
	 * E-1 con fechas iguales, E-2 distintas, E-3 sin ReleaseDate en OntologyEntry y E-4 sin
	 * ArrayExpressReleaseDate (no cuenta en el total).
	 */
	private void experimentos() throws Exception {
		// Experiment i gets job 10 + i, the job that nvt and anotacion use for its rows.
		for (int i = 1; i <= 4; i++)
			Datos.experimento(i, "E-" + i, 10 + i);
		nvt(1, "ArrayExpressReleaseDate", "2005-03-01", 1);
		nvt(2, "ArrayExpressReleaseDate", "2005-03-01", 2);
		nvt(3, "ArrayExpressReleaseDate", "2005-03-01", 3);
		anotacion(101, 1, "ReleaseDate", "2005-03-01");
		// Same date as E-1 but without leading zeros, so a text comparison finds it different.
		anotacion(102, 2, "ReleaseDate", "2005-3-1");
		anotacion(104, 4, "ReleaseDate", "2005-03-01");
		anotacion(201, 1, "SubmissionDate", "2005-01-15");
		// Month 13 is used to fail the yyyy-MM-dd check for E-3.
		anotacion(203, 3, "SubmissionDate", "2005-13-01");
	}

	private void nvt(int id, String nombre, String valor, int experimento) throws Exception {
		// The name-value row points to the experiment by id and uses the same job, 10 +
		// experiment.
		Datos.fila("tt_namevaluetype", id, nombre, valor, "string", experimento, 10 + experimento);
	}

	/** Descripcion del experimento con una anotacion: la entrada de ontologia tiene otro id. */
	private void anotacion(int id, int experimento, String categoria, String valor) throws Exception {
		// The description carries the experiment id; it gets the annotation id as well, so
		// description and annotation share one id.
		Datos.fila("tt_description", id, "d" + id, experimento);
		// Adding 1000 keeps ontology entry ids apart from description ids and from the other
		// entries.
		Datos.fila("tt_ontologyentry", id + 1000, categoria, valor, 10 + experimento);
		Datos.fila("tt_annotations_t_descriptio", id, id + 1000);
	}

	@Test
	public void integridadConFechasIguales() throws Exception {
		experimentos();
		assertEquals("Se cumple la regla de que las fechas ReleaseDate y ArrayExpressReleaseDate son iguales",
				Datos.medir(new IntegridadDeFechasBooleano(), "Experiment", "E-1"));
	}

	// Las fechas se comparan como texto: 2005-3-1 no es 2005-03-01.
	@Test
	public void integridadConFechasDistintas() throws Exception {
		experimentos();
		assertEquals("No se cumple la regla. Las fechas ReleaseDate y ArrayExpressReleaseDate son distintas",
				Datos.medir(new IntegridadDeFechasBooleano(), "Experiment", "E-2"));
	}

	@Test
	public void integridadSinReleaseDate() throws Exception {
		experimentos();
		assertEquals("No existen resultados para ReleaseDate en OntologyEntry",
				Datos.medir(new IntegridadDeFechasBooleano(), "Experiment", "E-3"));
	}

	// Solo E-2 es un error; E-3, sin ReleaseDate, cuenta como correcto.
	@Test
	public void integridadDesviacion() throws Exception {
		experimentos();
		// 2 counts E-1 and E-3, the experiments that pass, out of the 3 in TOTAL.
		assertEquals(TOTAL + "la desviación es igual a: 2", Datos.medir(new IntegridadDeFechasDesviacion()));
	}

	@Test
	public void integridadRatio() throws Exception {
		experimentos();
		// 2 / 3 = 0.6666666666666666.
		assertEquals(TOTAL + "el ratio es igual a: 0.6666666666666666", Datos.medir(new IntegridadDeFechasRatio()));
	}

	@Test
	public void correctitudConFechasValidas() throws Exception {
		experimentos();
		// E-1 has a ReleaseDate of 2005-03-01 and a SubmissionDate of 2005-01-15, both in the
		// format.
		assertEquals("Las fechas ReleaseDate y Submission tienen el formato yyyy-MM-dd",
				Datos.medir(new CorrectitudSintacticaFechaBooleano(), "Experiment", "E-1"));
	}

	@Test
	public void correctitudConMesInvalido() throws Exception {
		experimentos();
		// The message quotes the value that failed, here the SubmissionDate with month 13.
		assertEquals("La SubmissionDate no tiene el formato yyyy-MM-dd: 2005-13-01",
				Datos.medir(new CorrectitudSintacticaFechaBooleano(), "Experiment", "E-3"));
	}

	@Test
	public void submissionDate() throws Exception {
		experimentos();
		// Identifier, category and value of E-1's SubmissionDate annotation.
		assertEquals("E-1 SubmissionDate 2005-01-15", Datos.medir(new ObtenerSubmissionDate(), "Experiment", "E-1"));
	}

	@Test
	public void datesNameValueType() throws Exception {
		Datos.experimento(1, "E-1", 11);
		// Organism is not a date, so only the ArrayExpressSubmissionDate row shows up in the
		// result.
		nvt(1, "Organism", "Homo sapiens", 1);
		nvt(2, "ArrayExpressSubmissionDate", "2005-01-15", 1);
		assertEquals("ArrayExpressSubmissionDate 2005-01-15 E-1",
				Datos.medir(new ObtenerDatesNameValueType(), "Experiment", "E-1"));
	}

	// Nombre y direccion llevan la misma fecha: el mensaje no depende de cual se valide.
	@Test
	public void direccionConMesDeUnaCifra() throws Exception {
		// db1_people is emptied directly, since it sits outside the repository that
		// vaciarRepositorio clears.
		Datos.sql("delete from db1_people");
		// The three columns are the person id and two date fields; both hold "2008-2-01", a
		// one-digit month.
		Datos.sql("insert into db1_people values (?, ?, ?)", "P-1", "2008-2-01", "2008-2-01");
		assertEquals("La SubmissionDate no tiene el formato yyyy-MM-dd: 2008-2-01",
				Datos.medir(new SyntacticCorrectnessAddressBoolean(), "Experiment", "P-1"));
	}
}
