/*
 * Stored result of one execution: its date, an error text and, in valor, an XML document whose
 * MedidaDW entries getMedidas reads back.
 */
package zentavia.datatypes;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import zentavia.dao.MedidaSaxParser;

public class Medida implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private Integer id;

	private Date fecha;

	//XML con las MedidaDW de la ejecucion
	private String valor;

	private String error;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Date getFecha() {
		return fecha;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	//medidas leidas del XML del valor
	public List<MedidaDW> getMedidas() {
		// A new MedidaSaxParser is made on each call and given this Medida, so nothing is kept
		// between calls of getMedidas.
		MedidaSaxParser parser = new MedidaSaxParser();
		parser.setMedida(this);
		return parser.getMedidas();
	}

}
