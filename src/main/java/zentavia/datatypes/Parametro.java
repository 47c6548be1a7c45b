/*
 * Declared parameter of a Metodo: a name and the TipoObjeto it belongs to, plus a page-only chosen
 * type name.
 */
package zentavia.datatypes;

import java.io.Serializable;

public class Parametro implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private Integer id;

	private String nombre;

	/**
	 * Shared reference to a stored TipoObjeto; copies made by MetodoAdaptado.clone keep the same
	 * Parametro and so the same type.
	 */
	private TipoObjeto tipo;

	//TRANSITORIO
	private String tipoSeleccionado;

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

	public TipoObjeto getTipo() {
		return tipo;
	}

	public void setTipo(TipoObjeto tipo) {
		this.tipo = tipo;
	}

	public String getTipoSeleccionado() {
		return tipoSeleccionado;
	}

	public void setTipoSeleccionado(String tipoSeleccionado) {
		this.tipoSeleccionado = tipoSeleccionado;
	}

}
