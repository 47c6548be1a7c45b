/*
 * Keeps an editable list of object types, loaded once from TipoObjetoDAO. It adds blank rows,
 * deletes selected rows and saves all, reloading from the DAO after each write.
 */
package zentavia.web;

import java.util.ArrayList;
import java.util.List;

import zentavia.dao.TipoObjetoDAO;
import zentavia.datatypes.TipoObjeto;

public class TiposObjetoBean {

	private List<TipoObjeto> tipos;
	
	public TiposObjetoBean() {

	}
	
	
	
	public boolean isInit() {
		
		// Loads only while the list is unset, so later calls keep unsaved edits. It returns false
		// either way.
		if (this.tipos == null) 
			this.tipos = TipoObjetoDAO.getTiposObjeto();
		
		
		return false;
	}
	
	public boolean isLogged() {
		return Global.getInstance().isLogged();		
	}
	
    public String cancelar() {    	    
    	Global.getInstance().setFactorElegido(null);
    	return "cancelar";
    }



	public List<TipoObjeto> getTipos() {
		return tipos;
	}



	public void setTipos(List<TipoObjeto> tipos) {
		this.tipos = tipos;
	}

	public String agregarTipoObjeto(){
		// The blank row reaches the DAO only on guardar.
		this.tipos.add(new TipoObjeto());
		return null;
	}
	
	public String eliminar(){
		
		// Selected rows are gathered first, since removing them during the loop would throw
		// ConcurrentModificationException.
		List<TipoObjeto> eliminados = new ArrayList<TipoObjeto>();
		for (TipoObjeto t : this.tipos)
			if (t.isSeleccionado())
				eliminados.add(t);
		this.tipos.removeAll(eliminados);
		TipoObjetoDAO.eliminarTiposObjeto(eliminados);
		this.tipos = TipoObjetoDAO.getTiposObjeto();
		return null;
	}
	
	public String guardar(){
		
		TipoObjetoDAO.guardarTiposObjeto(tipos);
		this.tipos = TipoObjetoDAO.getTiposObjeto();
		return null;
	}
	
	public String verModelo(){
		return "verModelo";
	}
	
// FIN DE CLASE
}
