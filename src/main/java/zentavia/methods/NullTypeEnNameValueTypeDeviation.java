/*
 * For one experiment, finds the job it belongs to and counts how many of that job's name-value
 * entries have a non-empty type. The count is stored as text, computed as the total minus the
 * entries with a null or empty type. The identifier must be set with setValorParametro before
 * ejecutar, and each lookup that finds no row leaves a Spanish message instead of a number. SQL
 * and Hibernate errors roll back the transaction and surface as QGException.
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

public class NullTypeEnNameValueTypeDeviation extends MetodoResultadoUnico {

	/**
	 * Identifier set by setValorParametro("Experiment", ...) and bound to the job lookup.
	 */
	private String Experiment;
	private String resultado = "";

	public NullTypeEnNameValueTypeDeviation() {
	}

	public void ejecutar() throws QGException {
		Transaction tx = null;
		Session session = InitSessionFactory.getInstance().getCurrentSession();
		try {
			tx = session.beginTransaction();
			Statement st = session.connection().createStatement();
			PreparedStatement ps = session.connection()
					.prepareStatement("select i.job_id from marraydb.tt_experiment as e, marraydb.tt_identifiable as i where i.id = e.id and i.identifier = ?");
			ps.setString(1, this.Experiment);

			ResultSet rs = ps.executeQuery();
			// Only the first matching experiment row is used, and its job_id scopes both counts.
			boolean existe = rs.next();
			if (!existe) {
				this.resultado = "El Experiment " + this.Experiment + " no se encuentra en la base.";
			} else {
				// getInt returns 0 for a SQL NULL job_id, and that 0 then becomes the job filter.
				int jobId = rs.getInt("job_id");
				rs.close();
				// jobId is an int, so concatenating it puts only a numeric literal into the SQL.
				rs = st.executeQuery("select count(*) as null_values from marraydb.tt_namevaluetype as nvt where (nvt.type is null or nvt.type = '') "
						+ " and nvt.job_id = "+jobId);
				existe = rs.next();
				if (!existe) {
					this.resultado = "Error al contar la cantidad de nulos.";
				}else{
					int cantidadNulos = rs.getInt("null_values");
					rs.close();
					rs = st.executeQuery("select count(*) as all_values from marraydb.tt_namevaluetype as nvt where nvt.job_id = "+jobId);
					existe = rs.next();
					if (!existe) {
						this.resultado = "Error al contar la cantidad de NameValueType.";
					}else{
						int cantidadTotal = rs.getInt("all_values");
						// For example, 50 entries of which 12 have a null or empty type give "38".
						this.resultado = ""+(cantidadTotal-cantidadNulos);
					}
				}
			}

			rs.close();
			ps.close();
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

	public String getResultadoUnico() throws QGException {
		return resultado;
	}

	public void setValorParametro(String nombre, String valor) throws QGException {
		if (nombre.equalsIgnoreCase("Experiment")) {
			this.Experiment = valor;
		} else {
			throw new QGException("\"" + nombre
					+ "\" no es un argumento válido para este método");
		}
	}
}
