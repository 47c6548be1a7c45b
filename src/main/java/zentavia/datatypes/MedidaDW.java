/*
 * Holds one measurement result: its date, its value, the measured object's id and type, and an
 * adapted method number. toXML serializes it to a medida element that MedidaSaxParser reads back
 * into a MedidaDW.
 */
package zentavia.datatypes;

import java.text.SimpleDateFormat;
import java.util.Date;

import zentavia.dao.MedidaSaxParser;

public class MedidaDW {
	private Integer id;
	
	//ATRIBUTOS de la medida
	private Date fecha;
	
	private String valor;

	//id del objeto en el que se midió
	private String idObjeto;
	
	//tipo del objeto en el que se midió
	private String tipoObjeto;
	
	private Integer metodoAdaptado;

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

	public String getIdObjeto() {
		return idObjeto;
	}

	public void setIdObjeto(String idObjeto) {
		this.idObjeto = idObjeto;
	}
	
	public int getMetodoAdaptado() {
		return metodoAdaptado;
	}

	public void setMetodoAdaptado(int metodoAdaptado) {
		this.metodoAdaptado = metodoAdaptado;
	}

	public String getTipoObjeto() {
		return tipoObjeto;
	}

	public void setTipoObjeto(String tipoObjeto) {
		this.tipoObjeto = tipoObjeto;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}
	
	//el texto va escapado para que el XML se pueda leer de nuevo
	private static String escapar(String texto){
		// & is replaced first so that the & of the later entities is not escaped again. For
		// example, a<b&c becomes a&lt;b&amp;c. A null text becomes the string null.
		return String.valueOf(texto).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public String toXML(){
		StringBuilder formattedDate = null;
		try {
			// Uses the parser's pattern so that the written date can be parsed back. If formatting
			// fails, the exception is only printed.
			SimpleDateFormat formatter = new SimpleDateFormat(MedidaSaxParser.dateFormat);
			formattedDate = new StringBuilder(formatter.format(fecha)); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Child tags are lowercase and follow the order fecha, valor, tipoObjeto, idObjeto,
		// metodoAdaptado. The parser matches tags by name, so the order does not matter when
		// reading back.
		return new StringBuilder("<medida><fecha>").
				append(formattedDate).
				append("</fecha>").
				append("<valor>").
				append(escapar(valor)).
				append("</valor>").
				append("<tipoObjeto>").
				append(tipoObjeto).
				append("</tipoObjeto>").
				append("<idObjeto>").
				append(escapar(idObjeto)).
				append("</idObjeto>").
				append("<metodoAdaptado>").
				append(metodoAdaptado).
				append("</metodoAdaptado>").
				append("</medida>").toString();
	}
}
