/*
 * Counts how many rows of marraydb.tt_identifiable share one experiment's job_id and are not
 * flagged dummy, and stores the number in a Spanish message. ejecutar looks up the job_id with a
 * prepared query, then runs two counts on one statement inside a Hibernate transaction. Errors
 * roll back the transaction when it is active and are rethrown as QGException.
 */
package zentavia.methods;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

import zentavia.dao.InitSessionFactory;
import zentavia.datatypes.QGException;

public class DensidadDummiesDesviacion extends MetodoResultadoUnico{
	
	// Valor del parametro.
	private String Experiment;
	
	// Valor de la metrica.
	private String resultado="";
	
	public void ejecutar() throws QGException {
		
		Transaction tx = null;

		Session session = InitSessionFactory.getInstance().getCurrentSession();
		
		try {
		
			tx=session.beginTransaction();
			Statement st = session.connection().createStatement();
			
			// Se inicializan las variables.
			int nroExp = 0; 
			int nroExpError = 0;
			
			nroExp++;
			
			// Stays "0" when the identifier matches no row, so the counts then run against job_id
			// 0.
			String jobId = "0";
			PreparedStatement ps = session.connection().prepareStatement(
					"select distinct marraydb.tt_identifiable.job_id "+
				    "from marraydb.tt_identifiable "+
				    "where marraydb.tt_identifiable.identifier =  ?");
			ps.setString(1, this.Experiment);
			ResultSet rs = ps.executeQuery();
			// Only the first job_id is used if the identifier maps to several.
			if (rs.next()) {
				jobId = rs.getString(1);
			}
			
			rs = st.executeQuery(
					"select count(*) from marraydb.tt_identifiable "+
					"where marraydb.tt_identifiable.job_id =  '"+jobId+"'");
			
			if (rs.next()) {
				nroExp = rs.getInt(1);
			}
			
			rs = st.executeQuery(
					"select count(*) from marraydb.tt_identifiable "+
					"where marraydb.tt_identifiable.job_id =  '"+jobId+"'"+
					"and marraydb.tt_identifiable.dummy = 1");
			
			if (rs.next()) {
				nroExpError = rs.getInt(1);
			}
			
			// Example: 40 rows for the job with 5 dummies gives "La desviación es igual a: 35".
			this.resultado = 	"La desviación es igual a: " + new Integer(nroExp-nroExpError);
		
			rs.close();
			ps.close();
			st.close();
			tx.commit();
			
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

	public String getResultadoUnico() throws QGException {
		return resultado;
	}

	public void setValorParametro(String nombre, String valor)
	throws QGException {
		if(nombre.equalsIgnoreCase("Experiment")){
			this.Experiment=valor;
		}
		else{
			throw new QGException("\""+nombre+"\" no es un argumento válido para este método");
		}
	}
}
