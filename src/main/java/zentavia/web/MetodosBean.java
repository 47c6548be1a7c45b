/*
 * Edits the methods (Metodo) of one metric and the object types of their parameters. isInit takes
 * the metric left in Global and clears it there, so the methods are loaded only once per hand-off.
 * The object-type selector is built while tiposDeObjeto is still unset. Each parameter carries its
 * chosen type as id text in tipoSeleccionado. guardar maps that text back to a TipoObjeto before
 * saving every method. agregarMetodo and agregarParametro change only memory, while eliminar and
 * guardar write through CatalogoDAO and then reload from it.
 */
package zentavia.web;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

import zentavia.dao.CatalogoDAO;
import zentavia.dao.TipoObjetoDAO;
import zentavia.datatypes.Metodo;
import zentavia.datatypes.Metrica;
import zentavia.datatypes.Parametro;
import zentavia.datatypes.TipoObjeto;

public class MetodosBean {
	
	private Metrica metrica;
	private List<Metodo> metodos;
	private SelectItem[] tipos;
	private String error;
	private List<TipoObjeto> tiposDeObjeto;
	
	public boolean isInit(){
		if (Global.getInstance().getMetricaParaMetodos()!=null){
			metrica = Global.getInstance().getMetricaParaMetodos();
			// Clearing the hand-off means later isInit calls on the same bean keep the user's
			// unsaved edits instead of reloading them.
			Global.getInstance().setMetricaParaMetodos(null);
			cargarMetodos();
			error = "";
		}
		if (tiposDeObjeto==null){
			// A null result leaves tiposDeObjeto null, so the next isInit tries again. Meanwhile
			// tipos holds a single empty slot.
			tiposDeObjeto = TipoObjetoDAO.getTiposObjeto();
			if (tiposDeObjeto!=null){
				tipos = new SelectItem[tiposDeObjeto.size()+1];
				// "no" is the placeholder value. guardar rejects it, and agregarParametro
				// preselects it for new parameters.
				tipos[0] = new SelectItem("no", Global.getInstance().getTextBundle().getString("method_chooseType"));
				int i=1;
				for (TipoObjeto t:tiposDeObjeto){
					tipos[i] = new SelectItem(t.getId().toString(), t.getNombre());
					i++;
				}
			} else tipos = new SelectItem[1];			
		}		
		return false;
	}
	
	private void cargarMetodos(){
		metodos = CatalogoDAO.buscarMetodos(null, null, metrica.getId());
		for (Metodo mt:metodos){
			if (mt.getParametros()!=null){
				for (Parametro p:mt.getParametros()){
					System.out.println(mt.getNombre()+"."+p.getNombre());
					// Copies the stored type id into the selection field so the selector shows the
					// parameter's current type. Every loaded parameter must already have a type.
					p.setTipoSeleccionado(p.getTipo().getId().toString());					
				}
			}
		}
	}
	
	public boolean isLogged(){
		return Global.getInstance().isLogged();
	}
	
	public String cancelar(){
		Global.getInstance().setFactorElegido(null);
		return "cancelar";
	}
	
	public String agregarMetodo(){
		Metodo mt = new Metodo();
		mt.setParametros(new ArrayList<Parametro>());
		mt.setMetrica(metrica);
		// The new method is added both to the metric's collection and to the visible list. It is
		// stored only when guardar runs.
		metrica.getMetodos().add(mt);
		metodos.add(mt);
		return null;
	}

	public String eliminar(){
		List<Metodo> eliminados = new ArrayList<Metodo>();
		for (Metodo m:metodos){
			if (m.isSeleccionado()) eliminados.add(m);
		}
		// The selected methods leave the list, are deleted through the DAO, and the list is then
		// reloaded from storage.
		metodos.removeAll(eliminados);
		CatalogoDAO.eliminarMetodos(eliminados);
		cargarMetodos();
		return null;
	}
	
	public String guardar(){
		for (Metodo mt:metodos){
			if (mt.getParametros()!=null)
				for (Parametro p:mt.getParametros()){
					// The first placeholder found stops the save with an error. No method is
					// saved, although parameters checked earlier already have their tipo set in
					// memory.
					if (p.getTipoSeleccionado().equals("no")){
						error = "Debe seleccionar un tipo para todos los parámetros";
						return null;
					}
					p.setTipo(obtenerTipo(p.getTipoSeleccionado()));
				}
		}
		error = "";
		for (Metodo mt:metodos)
			CatalogoDAO.guardarMetodo(mt);
		// Reloading replaces the in-memory list with what CatalogoDAO now returns.
		cargarMetodos();
		return null;
	}
	
	private TipoObjeto obtenerTipo (String tipoSeleccionado){
		// the selected value is the id as text (see the items built in isInit)
		for (TipoObjeto t:tiposDeObjeto){
			if (t.getId().toString().equals(tipoSeleccionado)) return t;
		}
		// Returns null when no loaded type has that id.
		return null;
	}
	
	public String verModelo(){
		return "verModelo";
	}

	public List<Metodo> getMetodos() {
		return metodos;
	}

	public void setMetodos(List<Metodo> metodos) {
		this.metodos = metodos;
	}

	public SelectItem[] getTipos() {
		return tipos;
	}

	public void setTipos(SelectItem[] tipos) {
		this.tipos = tipos;
	}

	public Metrica getMetrica() {
		return metrica;
	}

	public void setMetrica(Metrica metrica) {
		this.metrica = metrica;
	}
	
	@SuppressWarnings("unchecked")
	public String agregarParametro(){
		Map paramMap = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();
		String metodoElegido = (String)paramMap.get("metodoElegido");
		for (Metodo mt:metodos){
			// Matches methods by their toString text. Every method whose text matches gets a new
			// parameter with the "no" placeholder.
			if (mt.toString().equals(metodoElegido)){
				Parametro p = new Parametro();
				p.setTipoSeleccionado("no");
				if (mt.getParametros()==null)
					mt.setParametros(new ArrayList<Parametro>());
				mt.getParametros().add(p);
			}
		}
		return null;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
	
}
