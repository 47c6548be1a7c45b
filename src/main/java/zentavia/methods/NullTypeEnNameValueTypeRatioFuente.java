/*
 * Computes, for experiments whose identifier starts with the Fuente parameter, the share of their
 * name-value rows that carry a non-empty type, and stores that share as text. setValorParametro
 * must set Fuente before ejecutar runs the queries inside one transaction, and getResultadoUnico
 * then returns the stored string. A database or session error rolls back the active transaction
 * and is rethrown as QGException.
 */
package zentavia.methods;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

import zentavia.dao.InitSessionFactory;
import zentavia.datatypes.QGException;

public class NullTypeEnNameValueTypeRatioFuente extends MetodoResultadoUnico {
	
	/**
	 * Prefix matched against experiment identifiers; a null value would be concatenated into the
	 * pattern as "null%".
	 */
	private String fuente;
	private String resultado="";
	
			
	@Override
	public void ejecutar() throws QGException {
		Transaction tx = null;
		Session session = InitSessionFactory.getInstance().getCurrentSession();

		try {
			tx = session.beginTransaction();

			Statement st = session.connection().createStatement();
			PreparedStatement ps = session.connection().prepareStatement("select i.job_id from marraydb.tt_experiment as e, marraydb.tt_identifiable as i where i.id = e.id and i.identifier like ?");
			// The appended percent sign makes this a prefix match, so "ABC" selects every
			// identifier beginning with ABC.
			ps.setString(1, fuente+"%");
			ResultSet rs = ps.executeQuery();
			List<Integer> jobIds = new ArrayList<Integer>();
			while(rs.next()){
				jobIds.add(rs.getInt("job_id"));
			}
			rs.close();
			ps.close();
			
			// The collected job ids are spliced into both count queries as the same IN list, so
			// both counts cover the same jobs.
			String lista = armarLista(jobIds);
			rs = st.executeQuery("select count(*) as null_values from marraydb.tt_namevaluetype as nvt where (nvt.type is null or nvt.type = '') "+
								 " and nvt.job_id in ("+lista+")");
			boolean existe = rs.next();
			if (!existe){
				resultado="Error al contar la cantidad de nulos.";
			} else {
				// Rows whose type is null or the empty string count as missing.
				int cantidadNulos = rs.getInt("null_values");
				rs.close();
				rs = st.executeQuery("select count(*) as all_values from marraydb.tt_namevaluetype as nvt where nvt.job_id in ("+lista+")");
				existe = rs.next();
				if (!existe){
					resultado="Error al contar la cantidad de NameValueType.";
				} else {
					int cantidadTotal = rs.getInt("all_values");
					// Share of rows that have a type: with 10 rows of which 2 lack one, (10-2)/10
					// gives "0.8"; with no rows at all the double division gives "NaN".
					resultado=""+((double)(cantidadTotal-cantidadNulos))/(double)cantidadTotal;
				}
			}
			rs.close();
			st.close();
			tx.commit();

		} catch (SQLException e) {
			e.printStackTrace();
			if (tx != null && tx.isActive()){
				tx.rollback();
			}
			throw new QGException(e);
		} catch (HibernateException e) {
			e.printStackTrace();
			if (tx != null && tx.isActive()){
				tx.rollback();
			}
			throw new QGException(e);
		}		  	

	}


	/**
	 * Joins the ids with ", " and leaves no trailing separator. An empty list gives "null", which
	 * matches no job.
	 */
	private String armarLista(List<Integer> jobIds) {
		StringBuffer sb = new StringBuffer();
		String nexus="";
		for (Integer i: jobIds){
			sb.append(nexus+i);
			nexus=", ";
		}
		return jobIds.isEmpty() ? "null" : sb.toString();
	}


	@Override
	public String getResultadoUnico() throws QGException {			
		return resultado;
	}

	@Override
	public void setValorParametro(String nombre, String valor)
			throws QGException {
		if(nombre.equalsIgnoreCase("Fuente")){
			fuente = valor;
		} else {
			throw new QGException("\""+nombre+"\" no es un argumento válido para este método");
		}
		
	}

}
