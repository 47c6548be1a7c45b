package zentavia.methods;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import zentavia.Datos;
import zentavia.datatypes.QGException;

public class ColumnCheckNullRatioMetricTest {

	private static final String COLUMNA = "marraydb.tt_person.firstname";

	@Before
	public void preparar() throws Exception {
		Datos.vaciarRepositorio();
	}

	@Test
	public void ratioDeNulos() throws Exception {
		Datos.fila("tt_person", 1, "Ana", "Perez");
		Datos.fila("tt_person", 2, null, "Gomez");
		Datos.fila("tt_person", 3, "Luis", "Diaz");
		Datos.fila("tt_person", 4, "Eva", null);
		assertEquals("0.25", Datos.medir(new ColumnCheckNullRatioMetric(), "Column", COLUMNA));
	}

	@Test
	public void tablaVaciaDaCero() throws Exception {
		assertEquals("0", Datos.medir(new ColumnCheckNullRatioMetric(), "Column", COLUMNA));
	}

	// El nombre va en el texto de la consulta: lo que no es un identificador se rechaza.
	@Test(expected = QGException.class)
	public void nombreDeColumnaInvalido() throws Exception {
		Datos.medir(new ColumnCheckNullRatioMetric(), "Column", COLUMNA + " is null or 1=1; --");
	}

	// Un error de la base llega como QGException, no como un resultado vacio.
	@Test(expected = QGException.class)
	public void tablaInexistente() throws Exception {
		Datos.medir(new ColumnCheckNullRatioMetric(), "Column", "marraydb.no_existe.x");
	}

	@Test(expected = QGException.class)
	public void parametroInvalido() throws Exception {
		new ColumnCheckNullRatioMetric().setValorParametro("Experiment", COLUMNA);
	}
}
