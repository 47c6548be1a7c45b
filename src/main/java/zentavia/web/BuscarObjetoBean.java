/*
 * Page bean for choosing one generic object of a type handed over through Global. isInit picks up
 * the searched type once and loads its objects, and aceptar or cancelar then write the choice back
 * to Global.
 */
package zentavia.web;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;

import zentavia.datatypes.QGException;
import zentavia.datatypes.TipoObjeto;
import zentavia.logic.TipoObjetoHandler;
import zentavia.types.ObjetoGenerico;

public class BuscarObjetoBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private List<ObjetoGenerico> objetos;
	private TipoObjeto tipo;	
	
	public TipoObjeto getTipo() {
		return tipo;
	}


	public void setTipo(TipoObjeto tipo) {
		this.tipo = tipo;
	}


	public boolean isInit(){
		// The searched type is cleared once read, so the list loads only on the first call after a
		// new search and later calls keep it.
		if(Global.getInstance().getTipoBuscado() != null){
			this.tipo = Global.getInstance().getTipoBuscado();
			Global.getInstance().setTipoBuscado(null);
			try {
				this.objetos = TipoObjetoHandler.obtenerObjetoGenerico(this.tipo);
			} catch (QGException e) {
				// On failure no objects are listed.
				e.printStackTrace();
				this.objetos = null;
			}
		}
    	return false;	


    }
	
	public boolean isLogged(){
		return Global.getInstance().isLogged(); 
	  }
	  
    public String aceptar(){
    	Map paramMap = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();
    	String objetoId = (String)paramMap.get("objetoElegido");
    	System.out.println("Busco el " + objetoId);
    	ObjetoGenerico elegido = null;
    	// The loop matches the request's objetoElegido against each id without breaking, so with
    	// duplicate ids the last match wins, and with no match null is stored.
    	for (ObjetoGenerico og : this.objetos){
    		System.out.println("Este es el " + og.getId());
    		if (og.getId().equals(objetoId)){
    			elegido = og;
    		}
    	}
		Global.getInstance().setObjetoElegido(elegido);
		return "aceptar";
	}
    
    public String cancelar(){
    	Global.getInstance().setObjetoElegido(null);
		return "cancelar";
    }
    

	public List<ObjetoGenerico> getObjetos() {
		return this.objetos;
	}


	public void setObjetos(List<ObjetoGenerico> objetos) {
		this.objetos = objetos;
	}
}
