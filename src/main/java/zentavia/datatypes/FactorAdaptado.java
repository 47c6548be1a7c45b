/*
 * Holds an adapted factor: a name, the Factor it is based on and its adapted metrics, plus a
 * metricaElegida string. clone builds a copy whose metric list is cloned element by element.
 */
package zentavia.datatypes;

import java.util.ArrayList;
import java.util.List;

public class FactorAdaptado {
	private static final long serialVersionUID = 1L;
	
	private Integer id;

	private String nombre;
	
	private Factor factor;

	private List<MetricaAdaptada> metricasAdaptadas;
	
	//TRANSITORIO
	private String metricaElegida;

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

	public List<MetricaAdaptada> getMetricasAdaptadas() {
		return metricasAdaptadas;
	}

	public void setMetricasAdaptadas(List<MetricaAdaptada> metricasAdaptadas) {
		this.metricasAdaptadas = metricasAdaptadas;
	}

	public Factor getFactor() {
		return factor;
	}

	public void setFactor(Factor factor) {
		this.factor = factor;
	}

	public String getMetricaElegida() {
		return metricaElegida;
	}

	public void setMetricaElegida(String metricaElegida) {
		this.metricaElegida = metricaElegida;
	}
	
	@Override
	public FactorAdaptado clone(){
		// The copy gets no id and no metricaElegida, and factor is shared by reference. Each
		// MetricaAdaptada is cloned and re-pointed at the new factor, so the copied tree never
		// links back to the original. A null metric list stays null.
		FactorAdaptado f = new FactorAdaptado();
		f.setNombre(this.nombre);
		f.setFactor(factor);
		if (metricasAdaptadas != null){
			f.setMetricasAdaptadas(new ArrayList<MetricaAdaptada>());
			for (MetricaAdaptada m : metricasAdaptadas){
				MetricaAdaptada m2 = m.clone();
				m2.setFactorAdaptado(f);
				f.getMetricasAdaptadas().add(m2);
			}
		}
		return f;
	}
}
