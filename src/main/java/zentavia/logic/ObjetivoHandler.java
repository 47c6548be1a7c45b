/*
 * Runs the measurements of a stored objective and lists objectives. ejecutarConsulta loads an
 * Objetivo and walks each Pregunta's adapted factor down to its adapted methods. It runs each
 * method's class by reflection, saves the resulting MedidaDW rows and attaches to the method a
 * Medida holding their XML. Finally it saves the objective. filtrarLista reduces DAO results to
 * the newest objective per id, sorted by id, for both list methods.
 */
package zentavia.logic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

import zentavia.dao.InitSessionFactory;
import zentavia.dao.MedidaDWDAO;
import zentavia.dao.ObjetivoDAO;
import zentavia.datatypes.Medida;
import zentavia.datatypes.MedidaDW;
import zentavia.datatypes.MetodoAdaptado;
import zentavia.datatypes.MetricaAdaptada;
import zentavia.datatypes.Objetivo;
import zentavia.datatypes.Pregunta;
import zentavia.datatypes.QGException;
import zentavia.datatypes.ValorParametro;
import zentavia.methods.MetodoEjecutable;

public class ObjetivoHandler {
	
	/**
	 * Uses several short transactions: one read, one per successfully executed method for its
	 * MedidaDW rows, and a final one that saves the objective. A HibernateException rolls back the
	 * active transaction and is rethrown as QGException, while method rows already committed stay.
	 */
	public static int ejecutarConsulta(int objetivoId) throws QGException{
		
		Objetivo ob  = null;
		Transaction tx = null;
		Session session = InitSessionFactory.getInstance().getCurrentSession();
		try{
			
	        //get objetivo
        	tx = session.beginTransaction();
        	ob = (Objetivo)session.get("zentavia.datatypes.Objetivo",objetivoId);
        	tx.commit();
        	ob.setId(objetivoId);
        	
        	for (Pregunta preg : ob.getPreguntas()){
            	
            	//If cada 'pregunta' no tiene factor, esta mal formada.
            	//TODO: en la GUI del nuevo objetivo, validar que por cada pregunta se elija un factor. 
            	//Si no, mostrar error y no dejar crear el nuevo 'objetivo'.
            	if(preg.getFactorAdaptado() != null){
            		
            		//For cada metrica_adaptada del factor_adaptado...
                	if (preg.getFactorAdaptado().getMetricasAdaptadas() != null){
	            		for(MetricaAdaptada ma : preg.getFactorAdaptado().getMetricasAdaptadas()){
	
	            			//For cada metodo_adaptado de la metrica_adaptada...
			            	if(ma.getMetodosAdaptados() != null){
			
				            	for(MetodoAdaptado mta : ma.getMetodosAdaptados()){				            		
				            		// Every adapted method gets a Medida, even when its class is
				            		// missing or fails; in that case error text is stored instead
				            		// of a value.
				            		Medida med = new Medida();				            		
				            		String clase = mta.getMetodo().getClase();
				            		
			                    	if(clase != null && !clase.trim().equals("")){
				            			try{
				            				// The named class needs a public no-argument
				            				// constructor and must implement MetodoEjecutable.
				            				// Otherwise reflection exceptions are recorded below,
				            				// but a ClassCastException is not caught here.
				            				MetodoEjecutable me = (MetodoEjecutable)Class.forName(clase).newInstance();
				                    		me.setMetodoAdaptado(mta);
				            				//agregar valores de parametros al objeto
				                    		for(ValorParametro vp : mta.getValores()){
				                    			// Parameter values are passed by parameter name
				                    			// before ejecutar runs.
				                    			me.setValorParametro(vp.getParametro().getNombre(), vp.getValor());
				                    		}
				        					me.ejecutar();
                                            
                                            //escribir el resultado en el string de la medida
                    						List<MedidaDW> medidas = me.getResultado();
                    						
                    						// Each MedidaDW.toXML element goes inside a medidas
                    						// root, the form MedidaSaxParser reads back.
                    						StringBuffer medidaStr = new StringBuffer("<medidas>");
                    						
                    						//Insertar las medidas en 'MEDIDA_DW' y agregarlas al 'marshaling' que se guarda en la tabla 'Medida'
                    						session = InitSessionFactory.getInstance().getCurrentSession();
                    		            	tx = session.beginTransaction();
                    						for(MedidaDW medw : medidas){
                                                medidaStr.append(medw.toXML());                                                
                                                // Each MedidaDW is both serialized into the string
                                                // and saved, in one transaction committed after the
                                                // loop.
                                                MedidaDWDAO.guardarMedidaDW(session, medw);
                    						}
                    						medidaStr.append("</medidas>");
				        					med.setValor(medidaStr.toString());
				        					tx.commit();
				            			} catch (QGException e) {								
											// A QGException is recorded as class name and message;
											// unlike the reflection errors below, it is not
											// printed.
											med.setError(e.getClass().getName() + ": "+e.getMessage());
										} catch (InstantiationException e) {
											e.printStackTrace();
											med.setError(e.getClass().getName() + ": "+e.getMessage());
										} catch (IllegalAccessException e) {
											e.printStackTrace();
											med.setError(e.getClass().getName() + ": "+e.getMessage());
										} catch (ClassNotFoundException e) {
											e.printStackTrace();
											med.setError(e.getClass().getName() + ": "+e.getMessage());
										}
				            		}else{
				            			med.setError("El método \""+ mta.getMetodo().getNombre() +"\" no tiene implementación asociada.");
				            		}
			           
			                	//Cargar fecha siempre
				            	med.setFecha(new Date());
				            	
				            	mta.setMedida(med);
			            	}
			            }
			        }
	            }
            }
        	}
            //actualizar ob con la medida
        	session = InitSessionFactory.getInstance().getCurrentSession();
        	tx = session.beginTransaction();
            // Saves the objective loaded in the first transaction, after every adapted method has
            // its Medida.
            session.saveOrUpdate(ob);
            tx.commit();
			
		}catch(HibernateException e){
			e.printStackTrace();
			if(tx != null && tx.isActive())
				tx.rollback();
			throw new QGException(e);
		}
		

		return ob.getId();
	}	

	/**
	 * Keeps, for each id, the Objetivo with the latest fecha; on equal dates the first one seen
	 * stays. The result is sorted by ascending id, and null input gives null. For example, ids 3
	 * (older), 1, 3 (newer) give 1, then the newer 3.
	 */
	private static List<Objetivo> filtrarLista(List<Objetivo> obs){
		if(obs == null) return null;
		Map<Integer, Objetivo> map = new HashMap<Integer, Objetivo>();
		for(Objetivo o : obs){
			Objetivo viejo = map.get(o.getId());
			if(viejo == null || viejo.getFecha().compareTo(o.getFecha()) < 0){
				map.put(o.getId(), o);
			}
		}
		List<Objetivo> ret = new ArrayList<Objetivo>(map.values());

		Collections.sort(ret,new Comparator<Objetivo>(){
			@Override
			public int compare(Objetivo o1, Objetivo o2) {
				return o1.getId().compareTo(o2.getId());
			}
		});

		return ret;
	}
	
	public static List<Objetivo> obtenerLista(int usuarioId){
		return filtrarLista(ObjetivoDAO.obtenerLista(usuarioId));
	}

	public static List<Objetivo> obtenerListaTodos(){
		return filtrarLista(ObjetivoDAO.obtenerListaTodos());
	}
	
}
