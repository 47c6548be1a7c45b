package zentavia.web;

import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

import zentavia.dao.UsuarioDAO;
import zentavia.datatypes.Objetivo;
import zentavia.datatypes.Usuario;
import zentavia.logic.ObjetivoHandler;

public class ListaBean {
	
	private List<Objetivo> objetivos;
	private SelectItem[] usuarios;
	private String usuarioElegido = "TODOS";
		
	/**
	 * Toggles the shared reload flag on every call, true to false and false to true. The work lies
	 * in the side effects, not in the returned false.
	 */
	public boolean isInit(){
		if (Global.getInstance().isReload()) 
			Global.getInstance().setReload(false);
		else
			Global.getInstance().setReload(true);
		
		List<Usuario> us = UsuarioDAO.getUsuarios();
		// One extra slot holds the "all users" entry at index 0. For example, three users give an
		// array of length 4 with the users at indexes 1 to 3.
		usuarios = new SelectItem[us.size()+1];
		
		usuarios[0] = new SelectItem("TODOS", Global.getInstance().getTextBundle().getString("list_allUsers"));
		int i = 1;
		for (Usuario u:us){
			// The user id is stored as text so that filtrar can parse it back with new Integer.
			usuarios[i] = new SelectItem(u.getId()+"", u.getNombre());
			i++;
		}

		// Reapplies the last chosen filter, so a reload keeps showing the same user's objectives.
		filtrar();
		
		return false;
	}
	
	public boolean isLogged(){
		return Global.getInstance().isLogged();
	}
	
	@SuppressWarnings("unchecked")
	public String ejecutarConsulta (){
		Map paramMap = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();
		String consultaElegida = (String)paramMap.get("consultaElegida");
		// A missing parameter returns a null outcome, which keeps the current view.
		if (consultaElegida==null) return null;
		Global.getInstance().setConsultaAEjecutar(new Integer(consultaElegida));
		// false marks a plain run, and copiarConsulta sets true instead. ObjetivoBean.isInit reads
		// the flag and clears the id of the loaded copy only when it is true.
		Global.getInstance().setCopiarConsulta(false);
		Global.getInstance().setOpcion("listado");
		return "ejecutarConsulta";
	}
	
	@SuppressWarnings("unchecked")
	public String copiarConsulta (){
		Map paramMap = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();
		String consultaElegida = (String)paramMap.get("consultaElegida");
		if (consultaElegida==null) return null;
		Global.getInstance().setConsultaAEjecutar(new Integer(consultaElegida));
		Global.getInstance().setCopiarConsulta(true);
		Global.getInstance().setOpcion("listado");
		return "ejecutarConsulta";
	}
	
	@SuppressWarnings("unchecked")
	public String verConsulta (){
		Map paramMap = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();
		String consultaElegida = (String)paramMap.get("consultaElegida");
		if (consultaElegida==null) return null;
		// Stores the objective to display rather than the one to run, and navigates to the results
		// view.
		Global.getInstance().setConsultaADesplegar(new Integer(consultaElegida));
		Global.getInstance().setOpcion("listado");
		return "desplegarResultados";
	}
	
	public List<Objetivo> getObjetivos() {
		return objetivos;
	}
	public void setObjetivos(List<Objetivo> objetivos) {
		this.objetivos = objetivos;
	}
	public SelectItem[] getUsuarios() {
		return usuarios;
	}
	public void setUsuarios(SelectItem[] usuarios) {
		this.usuarios = usuarios;
	}
	public String getUsuarioElegido() {
		return usuarioElegido;
	}
	public void setUsuarioElegido(String usuarioElegido) {
		this.usuarioElegido = usuarioElegido;
	}
	
	public String filtrar (){
		if (usuarioElegido.equals("TODOS"))
			objetivos = ObjetivoHandler.obtenerListaTodos();
		else {
			int usuarioId = new Integer(usuarioElegido).intValue();
			objetivos = ObjetivoHandler.obtenerLista(usuarioId);
		}
		return null;
	}
	
	@SuppressWarnings("unchecked")
	public String verHistorial (){
		Map paramMap = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();
		String objetivoElegido = (String)paramMap.get("objetivoElegido");
		if (objetivoElegido==null) return null;
		Global.getInstance().setObjetivoParaHistorial(new Integer(objetivoElegido));
		return "verHistorial";
	}
	
	public String nuevoObjetivo (){
		FacesContext c = FacesContext.getCurrentInstance();
		// Resolves the bean registered as objetivoBean, so that nueva() resets the same instance
		// the editor page uses before navigating to it.
		ObjetivoBean bean = c.getApplication().evaluateExpressionGet(c, "#{objetivoBean}", ObjetivoBean.class);
		bean.nueva();
		Global.getInstance().setOpcion("listado");
		return "nuevo";
	}

}
