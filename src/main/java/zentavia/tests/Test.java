/*
 * Manual checks for the persistence layer, each one a separate method that first logs in a test
 * account through UsuarioDAO. The checks are: building and saving a whole Objetivo graph, listing
 * a user's objetivos, saving a copy of a stored objetivo, and printing the medidas of a stored
 * one. Objetivo, Pregunta, FactorAdaptado, MetricaAdaptada and MetodoAdaptado nest in that order,
 * and each adapted item points at a catalog entry. main runs only runTestObjetivos.
 */
package zentavia.tests;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

import zentavia.dao.CatalogoDAO;
import zentavia.dao.InitSessionFactory;
import zentavia.dao.ObjetivoDAO;
import zentavia.dao.UsuarioDAO;
import zentavia.datatypes.Dimension;
import zentavia.datatypes.Factor;
import zentavia.datatypes.FactorAdaptado;
import zentavia.datatypes.Metodo;
import zentavia.datatypes.MetodoAdaptado;
import zentavia.datatypes.Metrica;
import zentavia.datatypes.MetricaAdaptada;
import zentavia.datatypes.Objetivo;
import zentavia.datatypes.Pregunta;
import zentavia.datatypes.QGException;
import zentavia.datatypes.Usuario;
import zentavia.logic.ObjetivoHandler;

public class Test {
	
	public void runTest() {
		Usuario u = UsuarioDAO.login("usuario_prueba", "PASSWORD_PLACEHOLDER");
		Objetivo ob = new Objetivo();
		ob.setNombre("mi objetivo");
		ob.setUsuario(u);
		ob.setDescripcion("es solamente una prueba de que se puede almacenar un objetivo");
		ob.setFecha(new Date());
		ob.setPreguntas(new ArrayList<Pregunta>());
		Pregunta p1 = new Pregunta();
		p1.setDescripcion("me pregunto si anda?");
		ob.getPreguntas().add(p1);
		Pregunta p2 = new Pregunta();
		p2.setDescripcion("pregunta importante sobre calidad");
		ob.getPreguntas().add(p2);
		
        // Needs at least three dimensions, and the third one must have a factor with at least one
        // metric, or the get and index calls below throw.
        List<Dimension> dim = CatalogoDAO.obtenerArbolCalidad();
				
		FactorAdaptado fa = new FactorAdaptado();
		fa.setNombre("adapto el factor");
		// Both adapted factors point at the first factor in the third dimension's collection,
		// taken in that collection's iteration order.
		fa.setFactor((dim.get(2).getFactores().toArray(new Factor[0]))[0]);
		p1.setFactorAdaptado(fa);
		FactorAdaptado fa2 = new FactorAdaptado();
		fa2.setNombre("adapto el otro factor");
		fa2.setFactor((dim.get(2).getFactores().toArray(new Factor[0]))[0]);
		p2.setFactorAdaptado(fa2);
		MetricaAdaptada ma1 = new MetricaAdaptada();
		ma1.setNombre("adapto la metrica");
		ma1.setMetrica((fa.getFactor().getMetricas().toArray(new Metrica[0]))[0]);
		fa.setMetricasAdaptadas(new ArrayList<MetricaAdaptada>());
		fa.getMetricasAdaptadas().add(ma1);
		MetricaAdaptada ma2 = new MetricaAdaptada();
		ma2.setNombre("adapto la otra metrica");
		// ma2 takes its metric from fa's factor, which is the same factor fa2 holds, so both
		// adapted metrics end up on one catalog metric.
		ma2.setMetrica((fa.getFactor().getMetricas().toArray(new Metrica[0]))[0]);
		fa2.setMetricasAdaptadas(new ArrayList<MetricaAdaptada>());
		fa2.getMetricasAdaptadas().add(ma2);
		// Filters methods only by the metric id; the first result serves both adapted methods, so
		// the list must not be empty.
		List<Metodo> ms = CatalogoDAO.buscarMetodos(null, null, ma1.getMetrica().getId());
		MetodoAdaptado mt1 = new MetodoAdaptado();
		mt1.setNombre("adapto el metodo");
		mt1.setMetodo(ms.get(0));
		ma1.setMetodosAdaptados(new ArrayList<MetodoAdaptado>());
		ma1.getMetodosAdaptados().add(mt1);
		MetodoAdaptado mt2 = new MetodoAdaptado();
		mt2.setNombre("adapto el otro metodo");
		mt2.setMetodo(ms.get(0));
		ma2.setMetodosAdaptados(new ArrayList<MetodoAdaptado>());
		ma2.getMetodosAdaptados().add(mt2);
		
		Transaction tx = null;
		Session session = InitSessionFactory.getInstance().getCurrentSession();
		try{
			tx = session.beginTransaction();
			session.save(ob);
			tx.commit();
		} catch(HibernateException e){
			e.printStackTrace();
			// Rollback happens only while the transaction is active, because a failure in
			// beginTransaction leaves tx null.
			if(tx!=null && tx.isActive()) tx.rollback();
		}
		
	}
	
	public void runTestObjetivos(){
		Usuario u = UsuarioDAO.login("usuario_prueba", "PASSWORD_PLACEHOLDER");
		List<Objetivo> obs = ObjetivoHandler.obtenerLista(u.getId());
		if (obs != null){
			System.out.println("Se devuelven: " + obs.size() + " objetivos");
		} else {
			System.out.println("La consulta no devuelve resultados");
		}
	}
	
	public void runTestClone(){
		Usuario u = UsuarioDAO.login("usuario_prueba", "PASSWORD_PLACEHOLDER");
		// Stores a copy of the objetivo with this id for the logged-in user; a QGException from
		// the save is only printed.
		Objetivo ob = ObjetivoDAO.obtenerCopiaObjetivo(112133307);
		try {
			ObjetivoDAO.guardarObjetivo(u.getId(), ob);
		} catch (QGException e) {
			e.printStackTrace();
		}
	}
	
	public void runTestObtener(){
		Objetivo ob = ObjetivoDAO.obtenerObjetivo(112133307);
		// i counts methods across all preguntas and metricas, so the printed index runs through
		// the whole objetivo rather than restarting.
		int i = 0;
		for (Pregunta p : ob.getPreguntas()){
			// A null factor, metric list or method list is skipped, not treated as an error.
			if (p.getFactorAdaptado() != null && p.getFactorAdaptado().getMetricasAdaptadas() != null){
				for(MetricaAdaptada m : p.getFactorAdaptado().getMetricasAdaptadas()){
					if(m.getMetodosAdaptados() != null){
						for (MetodoAdaptado mt: m.getMetodosAdaptados()){
							if (mt.getMedida() != null){
								System.out.println("medida " + i + ": " +  mt.getMedida().getValor());
							} else {
								System.out.println("medida " + i + " es nula!");
							}
							i++;
						}	
					}
				}			
			}
		}
	}
		
	public static void main(String[] args) {
		Test n = new Test();
		n.runTestObjetivos();		
	}
}
