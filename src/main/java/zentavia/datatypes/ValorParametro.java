/*
 * Value given to one Parametro of an adapted method, kept as a String whatever the parameter's
 * type.
 */
package zentavia.datatypes;

import java.io.Serializable;

public class ValorParametro implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private Integer id;

	private Parametro parametro;

	/**
	 * MetodoAdaptado.clone copies this text into a new ValorParametro that points at the same
	 * Parametro.
	 */
	private String valor;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Parametro getParametro() {
		return parametro;
	}

	public void setParametro(Parametro parametro) {
		this.parametro = parametro;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

}
