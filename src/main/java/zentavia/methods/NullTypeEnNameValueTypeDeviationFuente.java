/*
 * Computes the same count as the per-experiment deviation, but over every experiment whose
 * identifier starts with the given source prefix. The job ids of all matching experiments are
 * gathered, joined into an IN list by armarLista, and both counts run over that list. The result
 * text is the total number of entries minus those with a null or empty type. fuente must be set
 * before ejecutar, and errors roll back the transaction and become QGException.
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

public class NullTypeEnNameValueTypeDeviationFuente extends MetodoResultadoUnico {

	/**
	 * Prefix set by setValorParametro("Fuente", ...); "%" is appended to it for the LIKE.
	 */
	private String fuente;
	private String resultado = "";

	public NullTypeEnNameValueTypeDeviationFuente() {
	}

	public void ejecutar() throws QGException {
		Transaction tx = null;
		Session session = InitSessionFactory.getInstance().getCurrentSession();
		try {
			tx = session.beginTransaction();
			Statement st = session.connection().createStatement();
			PreparedStatement ps = session.connection()
					.prepareStatement("select i.job_id from marraydb.tt_experiment as e, marraydb.tt_identifiable as i where i.id = e.id and i.identifier like ?");
			// Because LIKE is used, any "%" or "_" inside the prefix also acts as a wildcard.
			ps.setString(1, this.fuente + "%");

			ResultSet rs = ps.executeQuery();
			List<Integer> jobIds = new ArrayList<Integer>();
			// Each matching experiment adds its job id, so a job shared by several experiments
			// appears more than once, which the IN list tolerates.
			while (rs.next()) {
				jobIds.add(rs.getInt("job_id"));
			}
			rs.close();
			ps.close();
			String lista = armarLista(jobIds);

			// The list holds only int values. With no matching experiments it is "null", so both
			// counts come out 0 and the result is "0".
			rs = st.executeQuery("select count(*) as null_values from marraydb.tt_namevaluetype as nvt where (nvt.type is null or nvt.type = '') "
					+ " and nvt.job_id in ("+lista+")");
			boolean existe = rs.next();
			if (!existe) {
				this.resultado = "Error al contar la cantidad de nulos.";
			}else{
				int cantidadNulos = rs.getInt("null_values");
				rs.close();
				rs = st.executeQuery("select count(*) as all_values from marraydb.tt_namevaluetype as nvt where nvt.job_id in ("+lista+")");
				existe = rs.next();
				if (!existe) {
					this.resultado = "Error al contar la cantidad de NameValueType.";
				}else{
					int cantidadTotal = rs.getInt("all_values");
					// For example, jobs with 200 entries in total, 20 of them untyped, give "180".
					this.resultado = ""+(cantidadTotal-cantidadNulos);
				}
			}
			rs.close();
			st.close();
			tx.commit();
		} catch (SQLException e) {
			e.printStackTrace();
			if (tx != null && tx.isActive())
				tx.rollback();
			throw new QGException(e);
		} catch (HibernateException e) {
			e.printStackTrace();
			if (tx != null && tx.isActive())
				tx.rollback();
			throw new QGException(e);
		}
	}

	/**
	 * Joins ids with ", ". [3, 7, 12] becomes "3, 7, 12", and an empty list becomes "null",
	 * which matches no job.
	 */
	private String armarLista(List<Integer> jobIds) {
		StringBuffer sb = new StringBuffer();
		String nexus = "";
		for (Integer i : jobIds) {
			sb.append(nexus+i);
			nexus = ", ";
		}
		return jobIds.isEmpty() ? "null" : sb.toString();
	}

	public String getResultadoUnico() throws QGException {
		return resultado;
	}

	public void setValorParametro(String nombre, String valor) throws QGException {
		// The parameter name is matched ignoring case; any other name throws.
		if (nombre.equalsIgnoreCase("Fuente")) {
			this.fuente = valor;
		} else {
			throw new QGException("\"" + nombre
					+ "\" no es un argumento válido para este método");
		}
	}
}
