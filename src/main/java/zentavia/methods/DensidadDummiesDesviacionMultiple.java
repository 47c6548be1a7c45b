/*
 * Produces one MedidaDW per experiment job, holding the count of non-dummy
 * marraydb.tt_identifiable rows for that job_id. ejecutar finds the object type whose query
 * mentions marraydb.tt_experiment and maps each experiment job_id to its identifier. It then runs
 * two counts per job in one Hibernate transaction and fills a fresh list that getResultado reads.
 * setMetodoAdaptado must be called before ejecutar, since each measure takes the adapted method's
 * id. getResultado needs ejecutar to have created the list.
 */
package zentavia.methods;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

import zentavia.dao.InitSessionFactory;
import zentavia.datatypes.MedidaDW;
import zentavia.datatypes.MetodoAdaptado;
import zentavia.datatypes.QGException;

public class DensidadDummiesDesviacionMultiple implements MetodoEjecutable{
	
	/**
	 * Replaced with a new list on each ejecutar run; null until the first.
	 */
	private List<MedidaDW> resultado;
	private MetodoAdaptado ma;
	
	public void ejecutar() throws QGException {
		
		this.resultado = new ArrayList<MedidaDW>();
		
		Transaction tx = null;

		Session session = InitSessionFactory.getInstance().getCurrentSession();
		
		try {
		
			tx=session.beginTransaction();
			Statement st = session.connection().createStatement();
			
			// Only the first matching ID is used; with none, the type stays an empty string.
			ResultSet rs = st.executeQuery("select \"ID\" from \"QG_TIPO_OBJETO\"  where query like '%marraydb.tt_experiment%'");
			
			String tipoExpId = "";
			if (rs.next()) {
				tipoExpId = rs.getString(1);
			}
			
			System.out.println("tipoExpId: " + tipoExpId);
			
			// Se inicializan las variables.
			int nroReg = 0; 
			int nroRegError = 0;
			
			nroReg++;
		
			rs = st.executeQuery(
					"select distinct i.job_id, i.identifier " +
					"from marraydb.tt_identifiable i, marraydb.tt_experiment e " +
					"where i.id = e.id");

			// Keyed by job_id, so if two experiments share a job, the identifier read last is kept
			// and the job is measured once.
			Map<Integer, String> exps = new HashMap<Integer, String>();
			
			while (rs.next()) {
				int jobId = rs.getInt("job_id");
				String exp = rs.getString("identifier");
				exps.put(jobId, exp);
				System.out.println("jobId: " + jobId + " -> exp: " + exp);
			}
			
			// Iterates in HashMap order, so the measures come out in no set order.
			for (Integer jobId : exps.keySet()) {
				// Cuento la cantidad de cosas identificables que hay en el experimento.
				rs = st.executeQuery(
						"select count(*) from marraydb.tt_identifiable "+
						"where marraydb.tt_identifiable.job_id =  '"+jobId+"'");
				
				if (rs.next()) {
					nroReg = rs.getInt(1);
				}
				
				System.out.println("nroreg: " + nroReg);
				
				// Cuento la cantidad de cosas identificables que han sido etiquetadas como dummies.
				rs = st.executeQuery(
						"select count(*) from marraydb.tt_identifiable "+
						"where marraydb.tt_identifiable.job_id =  '"+jobId+"'"+
						"and marraydb.tt_identifiable.dummy = 1");
				
				if (rs.next()) {
					nroRegError = rs.getInt(1);
				}
				
				System.out.println("nroregError: " + nroRegError);
				
				// La diferencia es el resultado.

				// Agrego la medida al conjunto de medidas.
				MedidaDW med = new MedidaDW();
				// Example: 120 rows with 8 dummies gives the value "112".
				med.setValor("" + (nroReg-nroRegError));
				med.setFecha(new Date());
				med.setIdObjeto(exps.get(jobId));
				med.setTipoObjeto(tipoExpId);
				med.setMetodoAdaptado(this.ma.getId());
				
				this.resultado.add(med);				
			}
				
			rs.close();
			st.close();
			tx.commit();
			
			System.out.println("Cantidad de resultados calculados: " + this.resultado.size());
			
		}
		catch (SQLException e) {
			e.printStackTrace();
			if(tx!=null && tx.isActive()){
				tx.rollback();
			}
			throw new QGException(e);
		}
		catch (HibernateException e) {
			e.printStackTrace();
			if(tx!=null && tx.isActive()){
				tx.rollback();
			}
			throw new QGException(e);
		}
	}

	/**
	 * Takes no parameters; every name and value is ignored without error.
	 */
	public void setValorParametro(String nombre, String valor)
	throws QGException {
	}

	public List<MedidaDW> getResultado() throws QGException {
		System.out.println("Cantidad de resultados a devolver: " + this.resultado.size());
		return resultado;
	}

	public void setMetodoAdaptado(MetodoAdaptado ma) throws QGException {
		this.ma = ma;
	}
}
