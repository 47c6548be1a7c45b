/*
 * Question of an objective, holding the FactorAdaptado that applies one factor with its chosen
 * metrics; seleccionado only marks it in a page.
 */
package zentavia.datatypes;

import java.io.Serializable;

public class Pregunta implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private Integer id;

	private String descripcion;

	/**
	 * ObjetivoDAO.copiar clones this for each new version and skips it when null, so a question
	 * may have no adapted factor.
	 */
	private FactorAdaptado factorAdaptado;

	//TRANSITORIO
	private boolean seleccionado;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public FactorAdaptado getFactorAdaptado() {
		return factorAdaptado;
	}

	public void setFactorAdaptado(FactorAdaptado factorAdaptado) {
		this.factorAdaptado = factorAdaptado;
	}

	public boolean isSeleccionado() {
		return seleccionado;
	}

	public void setSeleccionado(boolean seleccionado) {
		this.seleccionado = seleccionado;
	}

}
