package zentavia.methods;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import zentavia.datatypes.MedidaDW;
import zentavia.datatypes.MetodoAdaptado;
import zentavia.datatypes.QGException;

/**
 * Base for measures that produce a single text value. The subclass fills it in ejecutar, and it is
 * wrapped here as one MedidaDW.
 */
public abstract class MetodoResultadoUnico implements MetodoEjecutable{
	
	private MetodoAdaptado ma;
	
	public MetodoResultadoUnico() {
	}

	/**
	 * Define el método adaptado que se está ejecutando.
	 * 
	 * @param ma MetodoAdaptado.
	 * @throws QGException
	 */
	public void setMetodoAdaptado(MetodoAdaptado ma) throws QGException{
		this.ma = ma;
	}

	/**
	 * @return Devuelve el resultado de la medición como una lista
	 * de MedidaDW para guardar en el DW.
	 * @throws QGException
	 */
	public List<MedidaDW> getResultado() throws QGException{
		// ma is used without a null check, so setMetodoAdaptado must come first. The list always
		// holds exactly one measure.
		List<MedidaDW> resultado = new ArrayList<MedidaDW>();
		MedidaDW medida = new MedidaDW();
		// The timestamp is taken when the result is read, not when ejecutar ran.
		medida.setFecha(new Date());
		// Only the first parameter's type and the first supplied value identify the measured
		// object. A parameter with no value makes get(0) fail.
		if(ma.getMetodo().getParametros().size() > 0){
			medida.setTipoObjeto(ma.getMetodo().getParametros().get(0).getTipo().getId());
			medida.setIdObjeto(ma.getValores().get(0).getValor());
		}
		medida.setMetodoAdaptado(ma.getId());
		medida.setValor(this.getResultadoUnico());
		resultado.add(medida);
		return resultado;
	}

	/**
	 * Devuelve el resultado obtenido.
	 * 
	 * @return El resultado de la medición.
	 * @throws QGException
	 */
	public abstract String getResultadoUnico() throws QGException;

}
