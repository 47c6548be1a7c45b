/*
 * A caller first sets the TipoObjeto, then asks getObjetos for the ObjetoGenerico list of that
 * type.
 */
package zentavia.types;

import java.util.List;

import zentavia.datatypes.QGException;
import zentavia.datatypes.TipoObjeto;

public interface ObtenerGenerico {
	
	public void setTipoObjeto(TipoObjeto t) throws QGException;
	
	public List<ObjetoGenerico> getObjetos() throws QGException;
	
}
