/*
 * Tests the two ways TipoObjetoHandler.obtenerObjetoGenerico lists objects: running a type's SQL
 * query, with its columns read as id, name and description, or calling a named class. The @Before
 * empties the repository and inserts two experiments, so each test sees exactly these rows. A type
 * with neither a class nor a query, a class that is missing, or a query that fails each raises
 * QGException.
 */
package zentavia.logic;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import zentavia.Datos;
import zentavia.datatypes.QGException;
import zentavia.datatypes.TipoObjeto;
import zentavia.types.ObjetoGenerico;

public class TipoObjetoHandlerTest {

	@Before
	public void experimentos() throws Exception {
		// Two experiments, with ids 1 and 2 and jobs 10 and 20, make up the only rows that the
		// query and the class can find.
		Datos.vaciarRepositorio();
		Datos.experimento(1, "XYZ001-b", 10);
		Datos.experimento(2, "ABC123-a", 20);
	}

	@Test
	public void unTipoConConsultaDaSusFilas() throws Exception {
		List<ObjetoGenerico> objetos = TipoObjetoHandler.obtenerObjetoGenerico(
				Datos.tipo("Experimento", " ", "select id, identifier, 'job ' || job_id from marraydb.tt_identifiable order by id"));
		assertEquals(2, objetos.size());
		assertEquals("2", objetos.get(1).getId());
		assertEquals("ABC123-a", objetos.get(1).getNombre());
		assertEquals("job 20", objetos.get(1).getDescripcion());
	}

	@Test
	public void unTipoConClaseDaLasFuentesOrdenadas() throws Exception {
		List<ObjetoGenerico> objetos = TipoObjetoHandler.obtenerObjetoGenerico(
				Datos.tipo("Fuente", "zentavia.types.ObtenerFuentesDeDatos", null));
		assertEquals(2, objetos.size());
		assertEquals("1", objetos.get(0).getId());
		// The expected name is the identifier up to its "-a" suffix, and the second entry's
		// description names its class XYZ001.
		assertEquals("ABC123", objetos.get(0).getNombre());
		assertEquals("Experimentos de la clase XYZ001", objetos.get(1).getDescripcion());
	}

	@Test(expected = QGException.class)
	public void unTipoSinClaseNiConsultaFalla() throws Exception {
		// Only a name is set, so there is nothing to run.
		TipoObjeto t = new TipoObjeto();
		t.setNombre("Nada");
		TipoObjetoHandler.obtenerObjetoGenerico(t);
	}

	@Test(expected = QGException.class)
	public void unaClaseQueNoExisteFalla() throws Exception {
		TipoObjeto t = new TipoObjeto();
		t.setClase("zentavia.types.NoExiste");
		TipoObjetoHandler.obtenerObjetoGenerico(t);
	}

	@Test(expected = QGException.class)
	public void unaConsultaErroneaFalla() throws Exception {
		TipoObjeto t = new TipoObjeto();
		// Selecting from a table that does not exist makes the database raise an error, which
		// reaches the test as QGException.
		t.setQuery("select nada from ninguna");
		TipoObjetoHandler.obtenerObjetoGenerico(t);
	}
}
