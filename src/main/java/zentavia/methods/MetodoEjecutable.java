package zentavia.methods;

import java.util.List;

import zentavia.datatypes.MedidaDW;
import zentavia.datatypes.MetodoAdaptado;
import zentavia.datatypes.QGException;

/**
 * setMetodoAdaptado and setValorParametro are called before ejecutar. getResultado is called after
 * it, because implementations only return what ejecutar stored.
 */
public interface MetodoEjecutable {

	/**
	 * Se usa para pasarle al método el valor de sus parametros.
	 * En caso de que el método tenga más de un parámetro,
	 * es este el método que debe llamarse n veces pasando
	 * los valores.
	 * 
	 * @param nombre Nombre del parametro.
	 * @param valor Valor del parametro.
	 * @throws QGException
	 */
	public abstract void setValorParametro(String nombre, String valor) throws QGException;

	/**
	 * Define el método adaptado que se está ejecutando.
	 * 
	 * @param ma MetodoAdaptado.
	 * @throws QGException
	 */
	public abstract void setMetodoAdaptado(MetodoAdaptado ma) throws QGException;

	/**
	 * @return Devuelve el resultado de la medición como una lista de MedidaDW para guardar en el DW.
	 * @throws QGException
	 */
	public abstract List<MedidaDW> getResultado() throws QGException;

	/**
	 * Este método es el que se llama una vez inicializado el método para
	 * que se ejecute la medición.
	 * @throws QGException
	 */
	public abstract void ejecutar() throws QGException;

}
