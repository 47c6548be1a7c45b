/*
 * Tests the methods that describe one experiment, each joined over several repository tables
 * starting from the identifiable "E-1". The @Before links E-1 to an operator with a role, a
 * bioassay treatment with a date, and a design with a type and an annotated quality-control
 * description. Each test checks the text that one method builds from those joined rows, the
 * message for an experiment with no design, and the rejection of a wrong parameter name.
 */
package zentavia.methods;

import static org.junit.Assert.assertEquals;

import java.sql.Date;

import org.junit.Before;
import org.junit.Test;

import zentavia.Datos;
import zentavia.datatypes.QGException;

public class ExperimentoTest {

	@Before
	public void preparar() throws Exception {
		Datos.vaciarRepositorio();
		Datos.experimento(1, "E-1", 7);
		// Operador: persona identificable, proveedora de E-1, con un rol.
		Datos.fila("tt_identifiable", 2, "P-2", 7, 0);
		Datos.fila("tt_person", 2, "Ana", "Perez");
		Datos.fila("tt_providers_t_experiment", 1, 2);
		Datos.fila("tt_roles_t_contact", 2, 30);
		// The operator's role is ontology entry 30, whose value "submitter" closes the expected
		// text.
		Datos.fila("tt_ontologyentry", 30, "Roles", "submitter", 7);
		// Bioensayo de E-1 con un tratamiento aplicado en una fecha.
		Datos.fila("tt_bioassays_t_experiment", 1, 40);
		Datos.fila("tt_physicalbioassay", 40);
		Datos.fila("tt_bioassaytreatment", 41, 40);
		// The chain goes experiment, bioassay 40, treatment 41, protocol application 42; the date
		// is read from the end of that chain.
		Datos.fila("tt_protocolapplication", 42, Date.valueOf("2005-03-01"), 41);
		// Diseño de E-1: un tipo y una descripcion de control de calidad anotada.
		Datos.fila("tt_experimentdesign", 50, 1, 51);
		Datos.fila("tt_types_t_experimentdesign", 50, 52);
		Datos.fila("tt_ontologyentry", 52, "ExperimentDesignType", "time_series_design", 7);
		Datos.fila("tt_description", 51, "Replicas biologicas", null);
		Datos.fila("tt_annotations_t_descriptio", 51, 53);
		Datos.fila("tt_ontologyentry", 53, "QualityControlDescriptionType", "biological_replicate", 7);
	}

	@Test
	public void operadores() throws Exception {
		// First name, last name and role value, joined by spaces.
		assertEquals("Ana Perez submitter", Datos.medir(new ObtenerOperadoresExperimento(), "Experiment", "E-1"));
	}

	@Test
	public void tiempoRealizacion() throws Exception {
		assertEquals("2005-03-01", Datos.medir(new ObtenerTiempoRealizacionExperimento(), "Experiment", "E-1"));
	}

	@Test
	public void tipoExperimento() throws Exception {
		// Identifier, then the category and value of the design type entry.
		assertEquals("E-1 ExperimentDesignType time_series_design",
				Datos.medir(new ObtenerTipoExperimento(), "Experiment", "E-1"));
	}

	@Test
	public void tipoReplicacion() throws Exception {
		// Identifier, the description text, then the category and value of the annotation on that
		// description.
		assertEquals("E-1 Replicas biologicas QualityControlDescriptionType biological_replicate",
				Datos.medir(new ObtenerTipoReplicacionExperimento(), "Experiment", "E-1"));
	}

	@Test
	public void experimentoSinDiseno() throws Exception {
		// E-3 has no design rows, so the join finds nothing and a fixed message is returned.
		Datos.experimento(3, "E-3", 8);
		assertEquals("No existen resultados", Datos.medir(new ObtenerTipoExperimento(), "Experiment", "E-3"));
	}

	@Test(expected = QGException.class)
	public void parametroInvalido() throws Exception {
		// "Fuente" is not the parameter name this method accepts.
		new ObtenerOperadoresExperimento().setValorParametro("Fuente", "E");
	}
}
