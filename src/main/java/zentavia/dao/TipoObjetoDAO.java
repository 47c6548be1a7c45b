/*
 * Lists object types ordered by name and saves or deletes a whole list of them, each call in a
 * single transaction through InitSessionFactory.
 */
package zentavia.dao;

import java.util.List;

import zentavia.datatypes.TipoObjeto;

public class TipoObjetoDAO {

	@SuppressWarnings("unchecked")
	public static List<TipoObjeto> getTiposObjeto() {
		return InitSessionFactory.consultar("from TipoObjeto order by nombre");
	}

	public static void guardarTiposObjeto(List<TipoObjeto> tipos) {
		InitSessionFactory.guardar(tipos, false);
	}

	public static void eliminarTiposObjeto(List<TipoObjeto> tipos) {
		InitSessionFactory.guardar(tipos, true);
	}
}
