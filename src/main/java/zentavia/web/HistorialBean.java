/*
 * Page bean that lists the versions of one objetivo whose id Global hands over. verConsulta then
 * passes a chosen consulta id back through Global to be displayed.
 */
package zentavia.web;

import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;

import zentavia.dao.ObjetivoDAO;
import zentavia.datatypes.Objetivo;

public class HistorialBean{
	  
	private List<Objetivo> objetivos;
	
	public boolean isInit(){
		if(Global.getInstance().getObjetivoParaHistorial() != null){
			int objetivoId = Global.getInstance().getObjetivoParaHistorial();
			// The id is cleared once read, so the versions load once for each handover.
			Global.getInstance().setObjetivoParaHistorial(null);
			objetivos = ObjetivoDAO.obtenerVersionesObjetivo(objetivoId);
		}
    	return false;	
	}
	  
	  public boolean isLogged(){
		return Global.getInstance().isLogged(); 
	  }
	  
	  	  	
    public String verConsulta() {
    	Map paramMap = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();
    	String consultaElegida = (String)paramMap.get("consultaElegida");
    	if(consultaElegida == null)
    		return null;
    	else 
    		Global.getInstance().setConsultaADesplegar(new Integer(consultaElegida));
    		Global.getInstance().setOpcion("nuevo");
    	return "desplegarResultados";
    }


	public List<Objetivo> getObjetivos() {
		return objetivos;
	}


	public void setObjetivos(List<Objetivo> objetivos) {
		this.objetivos = objetivos;
	}
    
	public String volver(){
		return "volver";
	}
}
