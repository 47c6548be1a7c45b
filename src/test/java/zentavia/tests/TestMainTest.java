/*
 * Runs zentavia.tests.Test.main with standard output captured and reads the number of objectives
 * it reports for the test user. Saving one more objective for that user must raise the printed
 * count by exactly one.
 */
package zentavia.tests;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import zentavia.Datos;
import zentavia.dao.ObjetivoDAO;
import zentavia.datatypes.Metrica;

public class TestMainTest {

	@Test
	public void imprimeCuantosObjetivosTieneElUsuarioDePrueba() throws Exception {
		// The user must exist with this name so main finds the same user the test saves an
		// objective for.
		int usuarioId = Datos.usuario("usuario_prueba", "PASSWORD_PLACEHOLDER").getId();
		int antes = objetivosImpresos();
		Metrica m = Datos.metrica("prueba " + System.nanoTime());
		// A minimal objective: one metric and one method with no class or type.
		ObjetivoDAO.guardarObjetivo(usuarioId, Datos.objetivo("de prueba", m, "", Datos.metodo(m, "", null)));
		assertEquals(antes + 1, objetivosImpresos());
	}

	private static int objetivosImpresos() {
		PrintStream out = System.out;
		ByteArrayOutputStream impreso = new ByteArrayOutputStream();
		// main prints to System.out, so the stream is swapped to catch its output in memory.
		System.setOut(new PrintStream(impreso));
		try {
			zentavia.tests.Test.main(new String[0]);
		} finally {
			// Restored in finally, so a failing main does not leave later tests printing into this
			// buffer.
			System.setOut(out);
		}
		Matcher m = Pattern.compile("Se devuelven: (\\d+) objetivos").matcher(impreso.toString());
		// If the line is missing, find returns false and group then throws IllegalStateException,
		// failing the test.
		m.find();
		return Integer.parseInt(m.group(1));
	}
}
