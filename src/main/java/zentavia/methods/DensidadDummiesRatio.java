/*
 * Computes the share of marraydb.tt_identifiable rows with one experiment's job_id that are not
 * flagged dummy, as a Spanish message. ejecutar looks up the job_id with a prepared query, then
 * runs a total count and a dummy count on one statement in a Hibernate transaction. On error it
 * rolls back an active transaction and rethrows as QGException.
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

public class DensidadDummiesRatio extends MetodoResultadoUnico{
	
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
			double ratio;
			
			nroExp++;
			
			// Stays "0" when no row has this identifier; only the first job_id found is used.
			String jobId = "0";
			PreparedStatement ps = session.connection().prepareStatement(
					"select distinct marraydb.tt_identifiable.job_id "+
				    "from marraydb.tt_identifiable "+
				    "where marraydb.tt_identifiable.identifier =  ?");
			ps.setString(1, this.Experiment);
			ResultSet rs = ps.executeQuery();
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
			
			// The cast to double makes the division floating-point. Example: 40 rows with 5
			// dummies gives (40 - 5) / 40 = 0.875.
			// Se evita una division por 0.
			if (nroExp == 0) {
				// The dummy rows are a subset of the counted rows, so with no rows both counts are
				// 0 and the message reports 1.0.
				nroExp++;
			}
			ratio = ((double)nroExp - nroExpError) / nroExp;
			this.resultado = 	"El ratio es igual a: " + new Double(ratio);
		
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

	/**
	 * The parameter name is matched case-insensitively; any other name is refused with a
	 * QGException.
	 */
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
