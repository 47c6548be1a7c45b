/*
 * Edits an objective (Objetivo) made of questions (Pregunta). Each question is refined into an
 * adapted factor, adapted metrics and adapted methods, whose parameter values the user fills in.
 * isInit consumes one-shot hand-offs from Global and clears each one after use: an objective to
 * load, optionally as a copy; a factor for preguntaElegida; and an object for valorBuscado.
 * valoresParametros indexes every ValorParametro by its toString text, so buscarValor can find the
 * value a request names. The map is rebuilt on load and extended by elegirMetodo. Request actions
 * find items by comparing toString with a request parameter, then return null to stay on the page
 * or an outcome string to navigate.
 */
package zentavia.web;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

import zentavia.dao.CatalogoDAO;
import zentavia.dao.ObjetivoDAO;
import zentavia.datatypes.Factor;
import zentavia.datatypes.FactorAdaptado;
import zentavia.datatypes.Metodo;
import zentavia.datatypes.MetodoAdaptado;
import zentavia.datatypes.Metrica;
import zentavia.datatypes.MetricaAdaptada;
import zentavia.datatypes.Objetivo;
import zentavia.datatypes.Parametro;
import zentavia.datatypes.Pregunta;
import zentavia.datatypes.QGException;
import zentavia.datatypes.ValorParametro;
import zentavia.types.ObjetoGenerico;

public class ObjetivoBean {
	
	private Objetivo objetivo;
	private String error;
	/**
	 * The key is ValorParametro.toString(), the same text that buscarValor later receives as
	 * valorBusqueda.
	 */
	private Map<String, ValorParametro> valoresParametros =  new HashMap<String, ValorParametro>();
	/**
	 * Set by buscarValor just before it navigates to the object search. The next isInit writes the
	 * picked object's name into it and then clears it.
	 */
	private ValorParametro valorBuscado;
	/**
	 * Set by refinar. isInit attaches the factor chosen on the factor page to this question.
	 */
	private Pregunta preguntaElegida;
	
	public boolean isInit (){
		if (Global.getInstance().getConsultaAEjecutar()!=null){
			int objetivoId = Global.getInstance().getConsultaAEjecutar();
			Global.getInstance().setConsultaAEjecutar(null);
			// Loads a copy from the DAO rather than the stored objective.
			objetivo = ObjetivoDAO.obtenerCopiaObjetivo(objetivoId);
			if (Global.getInstance().isCopiarConsulta()){
				Global.getInstance().setCopiarConsulta(false);
				// Clearing the id is the only difference between copying a query and running it.
				objetivo.setId(null);
			}
			// The index is rebuilt from scratch, walking questions, factor, metrics, methods and
			// values in turn and skipping any null collection.
			valoresParametros = new HashMap<String, ValorParametro>();
			if (objetivo.getPreguntas()!=null)
				for (Pregunta p:objetivo.getPreguntas()){
					if (p.getFactorAdaptado()!=null){
						if (p.getFactorAdaptado().getMetricasAdaptadas()!=null)
							for (MetricaAdaptada m:p.getFactorAdaptado().getMetricasAdaptadas()){
								if (m.getMetodosAdaptados()!=null)
									for (MetodoAdaptado mt:m.getMetodosAdaptados()){
										if (mt.getValores()!=null)
											for (ValorParametro vp:mt.getValores()){
												valoresParametros.put(vp.toString(), vp);
										}		
									}								
						}
					}
				}
		}
		if (Global.getInstance().getFactorElegido()!=null) {			
			Integer factorId = Global.getInstance().getFactorElegido();
			Global.getInstance().setFactorElegido(null);
			Factor f = CatalogoDAO.getFactor(factorId);	
			FactorAdaptado fa = new FactorAdaptado();
			fa.setFactor(f);
			fa.setNombre(f.getNombre());
			// Requires refinar to have set preguntaElegida first, otherwise this line throws
			// NullPointerException.
			preguntaElegida.setFactorAdaptado(fa);
			}
		if (Global.getInstance().getObjetoElegido()!=null) {
			ObjetoGenerico og = Global.getInstance().getObjetoElegido();
			System.out.println("Tenemos un objeto: "+og.getId()+" "+og.getNombre());
			Global.getInstance().setObjetoElegido(null);
			System.out.println("Y el valor buscado es: "+valorBuscado);
			if (valorBuscado!=null) valorBuscado.setValor(og.getNombre());
			}
		// Cleared on every call, so a picked object is applied only on the first isInit after
		// buscarValor.
		valorBuscado = null;
		return false;
	}
	
	/**
	 * Starts with an empty objective dated now, the same starting point nueva sets up.
	 */
	public ObjetivoBean(){
		objetivo = new Objetivo();
		objetivo.setFecha(new Date());
		objetivo.setPreguntas(new ArrayList<Pregunta>());
	}
	
	public boolean isLogged(){
		return Global.getInstance().isLogged();
	}

	public Objetivo getObjetivo() {
		return objetivo;
	}

	public void setObjetivo(Objetivo objetivo) {
		this.objetivo = objetivo;
	}
	
	public String agregar(){
		objetivo.getPreguntas().add(new Pregunta());
		return null;
	}
	
	public String borrar (){
		System.out.println("--- borrar preguntas ---");
		// Removing through the iterator avoids the ConcurrentModificationException that removing
		// during a for-each would cause.
		for (Iterator<Pregunta> it = objetivo.getPreguntas().iterator(); it.hasNext();){
			Pregunta p = it.next();
			System.out.println(p.toString()+" "+p.isSeleccionado());
			if (p.isSeleccionado()) it.remove();
		}
		System.out.println("------------------------");
		return null;
	}
	
	public String ejecutar(){
		try {
			ObjetivoDAO.guardarObjetivo(Global.getInstance().getUsuarioId(), objetivo);
			// Reads the id after the save so the results view receives the id of the stored
			// objective.
			Global.getInstance().setConsultaADesplegar(objetivo.getId());
			error = "";
			return "ejecutar";
		} catch (QGException e){
			e.printStackTrace();
			error = "Ha ocurrido un error al guardar el objetivo";
			return null;
		}
	}
	
	/**
	 * Performs the same save as ejecutar but returns null, so the user stays on the editor.
	 */
	public String guardar() {
		try {
			ObjetivoDAO.guardarObjetivo(Global.getInstance().getUsuarioId(), objetivo);
			error = "";
			return null;
		} catch (QGException e){
			e.printStackTrace();
			error = "Ha ocurrido un error al guardar el objetivo";
			return null;
		}
	}
	
	@SuppressWarnings("unchecked")
	public String buscarValor (){
		System.out.println("---------- buscarValor ----------");
		Map paramMap = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();
		String nombreVP = (String)paramMap.get("valorBusqueda");
		System.out.println("valorBusqueda: "+nombreVP);
		// Yields null for a name not in the index, which keeps the current page.
		valorBuscado = valoresParametros.get(nombreVP);
		if (valorBuscado==null) return null;
		// Passes the parameter's type to Global for use by the object search.
		Global.getInstance().setTipoBuscado(valorBuscado.getParametro().getTipo());
		System.out.println("---------------------------------");
		return "buscarObjeto";
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
	
	public SelectItem[] getFactores(){
		List<Factor> fs = CatalogoDAO.getFactores();
		// Unlike the other selectors, this one has no placeholder, so index 0 holds the first
		// factor.
		SelectItem[] s = new SelectItem[fs.size()];
		int i = 0;
		for (Factor f:fs){
			s[i] = new SelectItem(f.getId()+"", f.getNombre());
			i++;
		}
		return s;
	}
	
	@SuppressWarnings("unchecked")
	public String refinar (){
		Map paramMap = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();
		String preguntaStr = (String) paramMap.get("preguntaElegida");
		if (preguntaStr == null) return null;
		// Reset before searching, so an unmatched name leaves it null and the action stays on the
		// page.
		preguntaElegida = null;
		for (Pregunta p:objetivo.getPreguntas()){
			if (preguntaStr.equals(p.toString())){
				preguntaElegida = p;
				break;
			}
		}
		if (preguntaElegida == null) return null;
		return "elegirFactor";	
	}
	
	@SuppressWarnings("unchecked")
	public String elegirMetrica (){
		Map paramMap = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();
		String factorElegido = (String) paramMap.get("factorElegido");	
		for (Pregunta p:objetivo.getPreguntas()){
			if (p.getFactorAdaptado()!=null) {
				if (p.getFactorAdaptado().toString().equals(factorElegido)){
					FactorAdaptado fa = p.getFactorAdaptado();				
					String metricaElegida = fa.getMetricaElegida();
					// "no" means no metric was chosen. In that case nothing is added.
					if (metricaElegida.equals("no"))return null;
					for (Metrica m:fa.getFactor().getMetricas()){
						// The choice arrives as id text and is parsed so it can be compared with
						// the metric's Integer id.
						if (m.getId().equals(new Integer(metricaElegida))){
							MetricaAdaptada ma = new MetricaAdaptada();
							ma.setMetrica(m);
							ma.setNombre(m.getNombre());
							if (fa.getMetricasAdaptadas()==null) 
								fa.setMetricasAdaptadas(new ArrayList<MetricaAdaptada>());
							fa.getMetricasAdaptadas().add(ma);
							ma.setFactorAdaptado(fa);							
						}				
					}
					// Stops after the first question whose factor matches.
					return null;
				}				
			}
		}
		return null;		
	}
	
	@SuppressWarnings("unchecked")
	public String elegirMetodo (){
		Map paramMap = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();
		String metricaElegida = (String) paramMap.get("metricaElegida");	
		for (Pregunta p:objetivo.getPreguntas()){
			if (p.getFactorAdaptado()!=null && p.getFactorAdaptado().getMetricasAdaptadas()!=null){
				for (MetricaAdaptada ma:p.getFactorAdaptado().getMetricasAdaptadas()){						
					if (ma.toString().equals(metricaElegida)){
						String metodoElegido = ma.getMetodoElegido();
						if (metodoElegido.equals("no")) return null;
						for (Metodo mt:ma.getMetrica().getMetodos()){
							if (mt.getId().equals(new Integer(metodoElegido))){
								MetodoAdaptado mta = new MetodoAdaptado();
								mta.setMetodo(mt);
								mta.setNombre(mt.getNombre());
								// Each parameter gets one empty ValorParametro, registered in the
								// index so that buscarValor can reach it later.
								mta.setValores(new ArrayList<ValorParametro>());
								for (Parametro param:mt.getParametros()){
									ValorParametro vp = new ValorParametro();
									vp.setParametro(param);
									mta.getValores().add(vp);
									valoresParametros.put(vp.toString(), vp);
								}
								if (ma.getMetodosAdaptados()==null)
									ma.setMetodosAdaptados(new ArrayList<MetodoAdaptado>());
								ma.getMetodosAdaptados().add(mta);
								mta.setMetricaAdaptada(ma);												
								return null;
							}
						}
						return null;
					}
				}
			}							
		}
		return null;		
	}
	
	@SuppressWarnings("unchecked")
	public String borrarMetrica (){
		Map paramMap = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();
		String metricaElegida = (String) paramMap.get("metricaElegida");
		for (Pregunta p:objetivo.getPreguntas()){
			if (p.getFactorAdaptado()!=null && p.getFactorAdaptado().getMetricasAdaptadas()!=null){
				for (MetricaAdaptada ma:p.getFactorAdaptado().getMetricasAdaptadas()){
					if (ma.toString().equals(metricaElegida)){
						// Returning right after the removal keeps the for-each from going on over
						// the modified list, which would throw ConcurrentModificationException.
						p.getFactorAdaptado().getMetricasAdaptadas().remove(ma);
						return null;
					}
				}
			}
		}
		return null;		
	}
	
	@SuppressWarnings("unchecked")
	public String borrarMetodo (){
		Map paramMap = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();
		String metodoElegido = (String) paramMap.get("metodoElegido");
		for (Pregunta p:objetivo.getPreguntas()){
			if (p.getFactorAdaptado()!=null && p.getFactorAdaptado().getMetricasAdaptadas()!=null){
				for (MetricaAdaptada ma:p.getFactorAdaptado().getMetricasAdaptadas()){
					if (ma.getMetodosAdaptados()!=null)
						for (MetodoAdaptado mta:ma.getMetodosAdaptados()){
							if (mta.toString().equals(metodoElegido)){
								// Returns at once after removing, for the same iteration reason as
								// borrarMetrica.
								ma.getMetodosAdaptados().remove(mta);
								return null;
							}
						}
					}
				}
			}
		return null;		
	}	
	
	/**
	 * Resets the objective, the value index, the searched value and the error.
	 * ListaBean.nuevoObjetivo calls this before opening the editor.
	 */
	public String nueva (){
		objetivo = new Objetivo();
		objetivo.setFecha(new Date());
		objetivo.setPreguntas(new ArrayList<Pregunta>());
		valoresParametros =  new HashMap<String, ValorParametro>();
		valorBuscado = null;
		error = "";
		return null;
	}

}
