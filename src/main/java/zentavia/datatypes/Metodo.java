/*
 * Persistent executable method of a metric: a name, the class that runs it, the owning Metrica and
 * an ordered list of Parametro, plus a page-only selection flag.
 */
package zentavia.datatypes;

import java.io.Serializable;
import java.util.List;

public class Metodo implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private Integer id;

	private String nombre;

	//clase que implementa zentavia.methods.MetodoEjecutable
	private String clase;

	/**
	 * CatalogoDAO.buscarMetodos filters on metrica.id, so this link is what groups methods under a
	 * metric.
	 */
	private Metrica metrica;

	/**
	 * A List keeps the declared parameter order; each ValorParametro of an adapted method points
	 * at one of these.
	 */
	private List<Parametro> parametros;

	//TRANSITORIO
	private boolean seleccionado;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getClase() {
		return clase;
	}

	public void setClase(String clase) {
		this.clase = clase;
	}

	public Metrica getMetrica() {
		return metrica;
	}

	public void setMetrica(Metrica metrica) {
		this.metrica = metrica;
	}

	public List<Parametro> getParametros() {
		return parametros;
	}

	public void setParametros(List<Parametro> parametros) {
		this.parametros = parametros;
	}

	public boolean isSeleccionado() {
		return seleccionado;
	}

	public void setSeleccionado(boolean seleccionado) {
		this.seleccionado = seleccionado;
	}

}
