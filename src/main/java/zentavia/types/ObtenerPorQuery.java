/*
 * Lists generic objects by running the SQL held in the TipoObjeto as raw JDBC on the Hibernate
 * session's connection, making one ObjetoGenerico per row. The type must be set before getObjetos,
 * which takes both the query and each object's type from it.
 */
package zentavia.types;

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
import zentavia.datatypes.TipoObjeto;

public class ObtenerPorQuery implements ObtenerGenerico{

	private TipoObjeto tipo;
	
	@Override
	public void setTipoObjeto(TipoObjeto t) throws QGException {
		this.tipo = t;
	}

	@Override
	public List<ObjetoGenerico> getObjetos() throws QGException {
		List<ObjetoGenerico> resultado = new ArrayList<ObjetoGenerico>();
		Transaction tx = null;
		Session session = InitSessionFactory.getInstance().getCurrentSession();
		try{
			tx = session.beginTransaction();
			Statement st = session.connection().createStatement();
			ResultSet rs = st.executeQuery(this.tipo.getQuery());
			while(rs.next()){
				ObjetoGenerico og = new ObjetoGenerico(this.tipo);
				// Columns are read by position, so the query's first three columns must be the id,
				// the name and the description, in that order.
				og.setId(rs.getString(1));
				og.setNombre(rs.getString(2));
				og.setDescripcion(rs.getString(3));
				resultado.add(og);
			}
			rs.close();
			st.close();
			// The commit comes only after the result set and statement are closed; on error the
			// transaction is rolled back and the cause is wrapped in QGException.
			tx.commit();
			return resultado;
		} catch (SQLException e){
			e.printStackTrace();
			if(tx!=null && tx.isActive()) tx.rollback();
			throw new QGException(e);				
		} catch (HibernateException e) {
			e.printStackTrace();
			if(tx!=null && tx.isActive()) tx.rollback();
			throw new QGException(e);
		}
	}	
}
