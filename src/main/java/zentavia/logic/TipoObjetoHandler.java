/*
 * Fetches all objects of a TipoObjeto as ObjetoGenerico, choosing how to retrieve them from what
 * the type record holds.
 */
package zentavia.logic;

import java.util.List;

import zentavia.datatypes.QGException;
import zentavia.datatypes.TipoObjeto;
import zentavia.types.ObjetoGenerico;
import zentavia.types.ObtenerGenerico;
import zentavia.types.ObtenerPorQuery;

public class TipoObjetoHandler {
	
	/**
	 * A non-blank class name takes precedence over a query. The class is loaded by reflection,
	 * must implement ObtenerGenerico and must have a no-argument constructor, and it receives the
	 * type before getObjetos. Otherwise a non-blank query is run through ObtenerPorQuery. With
	 * neither, or on a reflection failure, a QGException naming the type is thrown.
	 */
	public static List<ObjetoGenerico> obtenerObjetoGenerico(TipoObjeto t) throws QGException{
		
		List<ObjetoGenerico> ret = null;
		
		ObtenerGenerico obtGen;
		//Segun la info cargada (si cargo una clase que implementa ObtenerGenerico, o una query) en el tipo de objeto cargado en la BD
		if(t.getClase() != null && t.getClase().trim().length() > 0)
			try {
				obtGen = (ObtenerGenerico)Class.forName(t.getClase()).newInstance();
				
				obtGen.setTipoObjeto(t);
				
				ret = obtGen.getObjetos();
			} catch (InstantiationException e) {
				e.printStackTrace();
				throw new QGException("Error al intentar cargar objetos de tipo + \"" + t.getNombre() + "\"", e);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				throw new QGException("Error al intentar cargar objetos de tipo + \"" + t.getNombre() + "\"", e);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				throw new QGException("Error al intentar cargar objetos de tipo + \"" + t.getNombre() + "\"", e);
			}
		else
			if(t.getQuery() != null && t.getQuery().trim().length() > 0){
				obtGen = new ObtenerPorQuery();
				obtGen.setTipoObjeto(t);
				ret = obtGen.getObjetos();
			}else
				throw new QGException("No se conoce una manera de obtener objetos del tipo \"" + t.getNombre() + "\".");
		
		return ret;
	}
}
