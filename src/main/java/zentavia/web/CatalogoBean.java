/*
 * Page bean for the quality catalog tree of dimensions, factors and metrics. isInit loads the tree
 * on first use or when Global flags a reload. Each action method finds the element the request
 * names, stores it in Global and returns a navigation outcome, or returns null to stay on the page
 * when nothing matches.
 */
package zentavia.web;

import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;

import zentavia.dao.CatalogoDAO;
import zentavia.datatypes.Dimension;
import zentavia.datatypes.Factor;
import zentavia.datatypes.Metrica;

public class CatalogoBean{
	
	private List<Dimension> arbol;
	  
	public boolean isInit(){
		// The reload flag is cleared before loading, so one reload request leads to a single
		// fetch.
		if(arbol == null || Global.getInstance().isRecargarArbol()){
	    	Global.getInstance().setRecargarArbol(false);
	      	arbol = CatalogoDAO.obtenerArbolCalidad();
	    }	
    	return false;	
	}
	  
	  public boolean isLogged(){
		return Global.getInstance().isLogged(); 
	  }
	  
	  	  
	public List<Dimension> getArbol() {
		return arbol;
	}

	public void setArbol(List<Dimension> arbol) {
		this.arbol = arbol;
	}
	
	  
    public String elegirFactor() {
    	Map paramMap = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();
    	String factorElegido = (String)paramMap.get("factorElegido");
    	if(factorElegido == null)
    		return null;
    	else Global.getInstance().setFactorElegido(new Integer(factorElegido));
    	return "aceptar";
    }
    
    public String cancelar(){
    	Global.getInstance().setFactorElegido(null);
		return "cancelar";
    }
    
    public String verTiposObjeto(){
    	return "verTiposObjeto";
    }
    
    public String verMetodos(){
    	Map paramMap = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();
    	String metricaElegida = (String)paramMap.get("metricaElegida");
    	// Elements are matched by comparing their toString with the request parameter, so the page
    	// must send that same text; the first match wins.
    	for(Dimension d: this.arbol){
      		if(d.getFactores()!=null){
      			for(Factor f: d.getFactores()){
      				if(f.getMetricas()!=null){
      					for(Metrica m: f.getMetricas()){
      						if(m.toString().equals(metricaElegida)){
      							Global.getInstance().setMetricaParaMetodos(m);
          						return "verMetodos";
      						}
      					}
      				}
      			}
      		}
      	}
    	return null;
    }
    
    public String agregarDimension(){
    	// A new dimension needs no parent, unlike factors and metrics, whose actions also store
    	// the chosen dimension or factor.
    	Global.getInstance().setTipoACrear("Dimension");
    	return "nuevoObjetoModelo";
    }
    
    public String agregarFactor(){
    	Map paramMap = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();
    	String dimensionElegida = (String)paramMap.get("dimensionElegida");
      	for(Dimension d: this.arbol){
      		if(d.toString().equals(dimensionElegida)){
      			Global.getInstance().setDimensionElegidaParaAgregar(d);
      			Global.getInstance().setTipoACrear("Factor");
      			return "nuevoObjetoModelo";
      		}
      	}
      	return null;
    }
    
    public String agregarMetrica(){
    	Map paramMap = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();
    	String factorElegido = (String)paramMap.get("factorElegido");
      	for(Dimension d: this.arbol){
      		if(d.getFactores()!=null){
      			for(Factor f: d.getFactores()){
      				// Factors are searched in every dimension, so a factor is found whichever
      				// dimension it sits under.
      				if(f.toString().equals(factorElegido)){
      					Global.getInstance().setFactorElegidoParaAgregar(f);
      			      	Global.getInstance().setTipoACrear("Metrica");
      			      	return "nuevoObjetoModelo";
      				}
      			}
      		}
      	}
      	return null;
    }
    
}
