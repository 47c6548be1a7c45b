/*
 * Session-wide state shared across pages: the logged-in user, the current menu option and values
 * that one page leaves for the next. Pages reach it through getInstance, which evaluates #{global}
 * in the current FacesContext, so it works only during a JSF request. The fields are plain holders
 * with no checks; a page that reads one relies on an earlier page having set it.
 */
package zentavia.web;

import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

import zentavia.datatypes.Dimension;
import zentavia.datatypes.Factor;
import zentavia.datatypes.Metrica;
import zentavia.datatypes.TipoObjeto;
import zentavia.datatypes.Usuario;
import zentavia.types.ObjetoGenerico;

/**
 * Bean de sesion "global": el usuario que ingreso y lo que una pagina deja a la siguiente.
 */
public class Global {

	//usuario que ingreso; null si nadie ingreso
	private Usuario usuario;
	//opcion actual del menu
	private String opcion;
	private boolean recargarArbol;
	//Dimension, Factor o Metrica
	private String tipoACrear;
	/**
	 * These keep the objects themselves, not ids, so a later page sees them as they were when set,
	 * with no reload from the database.
	 */
	private Dimension dimensionElegidaParaAgregar;
	private Factor factorElegidoParaAgregar;
	private Metrica metricaParaMetodos;
	/**
	 * Unlike the fields above, this factor is kept as an Integer id, so the reader must load the
	 * Factor itself, for example with CatalogoDAO.getFactor.
	 */
	private Integer factorElegido;
	private TipoObjeto tipoBuscado;
	private ObjetoGenerico objetoElegido;
	private Integer consultaAEjecutar;
	private boolean copiarConsulta;
	private Integer consultaADesplegar;
	private Integer objetivoParaHistorial;
	private boolean reload;

	public static Global getInstance() {
		// getCurrentInstance returns null outside a JSF request, so calling this from another
		// thread ends in NullPointerException.
		FacesContext c = FacesContext.getCurrentInstance();
		// #{global} has to be this class's managed-bean name; evaluating it creates the bean when
		// the session has none yet.
		return c.getApplication().evaluateExpressionGet(c, "#{global}", Global.class);
	}

	public ResourceBundle getTextBundle() {
		// Looked up on each call; ResourceBundle caches loaded bundles, so repeated calls do not
		// reread the file.
		return ResourceBundle.getBundle("textos");
	}

	public ResourceBundle getConfig() {
		return ResourceBundle.getBundle("config");
	}

	public boolean isLogged() {
		// Login state is nothing more than usuario being set; LoginBean.login sets it after a
		// successful check.
		return usuario != null;
	}

	public int getUsuarioId() {
		// Unboxes the user's Integer id, so this throws NullPointerException when no one is logged
		// in or the user has no id; check isLogged first.
		return usuario.getId();
	}

	public Usuario getUsuario() {
		return usuario;
	}

	public void setUsuario(Usuario usuario) {
		this.usuario = usuario;
	}

	public String getOpcion() {
		return opcion;
	}

	public void setOpcion(String opcion) {
		this.opcion = opcion;
	}

	public boolean isRecargarArbol() {
		return recargarArbol;
	}

	public void setRecargarArbol(boolean recargarArbol) {
		this.recargarArbol = recargarArbol;
	}

	public String getTipoACrear() {
		return tipoACrear;
	}

	public void setTipoACrear(String tipoACrear) {
		this.tipoACrear = tipoACrear;
	}

	public Dimension getDimensionElegidaParaAgregar() {
		return dimensionElegidaParaAgregar;
	}

	public void setDimensionElegidaParaAgregar(Dimension dimensionElegidaParaAgregar) {
		this.dimensionElegidaParaAgregar = dimensionElegidaParaAgregar;
	}

	public Factor getFactorElegidoParaAgregar() {
		return factorElegidoParaAgregar;
	}

	public void setFactorElegidoParaAgregar(Factor factorElegidoParaAgregar) {
		this.factorElegidoParaAgregar = factorElegidoParaAgregar;
	}

	public Metrica getMetricaParaMetodos() {
		return metricaParaMetodos;
	}

	public void setMetricaParaMetodos(Metrica metricaParaMetodos) {
		this.metricaParaMetodos = metricaParaMetodos;
	}

	public Integer getFactorElegido() {
		return factorElegido;
	}

	public void setFactorElegido(Integer factorElegido) {
		this.factorElegido = factorElegido;
	}

	public TipoObjeto getTipoBuscado() {
		return tipoBuscado;
	}

	public void setTipoBuscado(TipoObjeto tipoBuscado) {
		this.tipoBuscado = tipoBuscado;
	}

	public ObjetoGenerico getObjetoElegido() {
		return objetoElegido;
	}

	public void setObjetoElegido(ObjetoGenerico objetoElegido) {
		this.objetoElegido = objetoElegido;
	}

	public Integer getConsultaAEjecutar() {
		return consultaAEjecutar;
	}

	public void setConsultaAEjecutar(Integer consultaAEjecutar) {
		this.consultaAEjecutar = consultaAEjecutar;
	}

	public boolean isCopiarConsulta() {
		return copiarConsulta;
	}

	public void setCopiarConsulta(boolean copiarConsulta) {
		this.copiarConsulta = copiarConsulta;
	}

	public Integer getConsultaADesplegar() {
		return consultaADesplegar;
	}

	public void setConsultaADesplegar(Integer consultaADesplegar) {
		this.consultaADesplegar = consultaADesplegar;
	}

	public Integer getObjetivoParaHistorial() {
		return objetivoParaHistorial;
	}

	public void setObjetivoParaHistorial(Integer objetivoParaHistorial) {
		this.objetivoParaHistorial = objetivoParaHistorial;
	}

	public boolean isReload() {
		return reload;
	}

	public void setReload(boolean reload) {
		this.reload = reload;
	}

}
