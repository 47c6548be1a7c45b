/*
 * Lists data sources as generic objects by reading experiment identifiers directly over the
 * Hibernate session's JDBC connection, cutting each to a six-character prefix and numbering the
 * results. The type given through setTipoObjeto is passed to each object, so it has to be set
 * before getObjetos runs.
 */
package zentavia.types;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

import zentavia.dao.InitSessionFactory;
import zentavia.datatypes.QGException;
import zentavia.datatypes.TipoObjeto;

public class ObtenerFuentesDeDatos implements ObtenerGenerico {

	private TipoObjeto tipo;
	
	@Override
	public void setTipoObjeto(TipoObjeto t) throws QGException {
		this.tipo = t;
	}

	@Override
	public List<ObjetoGenerico> getObjetos() throws QGException {
		Transaction tx = null;
		Session session = InitSessionFactory.getInstance().getCurrentSession();
		try{
			tx = session.beginTransaction();
			Statement st = session.connection().createStatement();
			ResultSet rs = st.executeQuery("SELECT i.identifier AS ID "
										 + " FROM marraydb.tt_identifiable i, marraydb.tt_experiment e "
										 + " WHERE e.id = i.id");
			List<String> nombreFuentes = new ArrayList<String>();
			while(rs.next()){
				// Each identifier is cut to its first six characters, so each one must be at least
				// that long; rows that share a prefix still give separate entries.
				nombreFuentes.add(rs.getString("ID").substring(0, 6));
			}
			rs.close();
			st.close();
			tx.commit();
			// Sorting before numbering makes the ids follow alphabetical order, so prefixes BBB
			// and AAA come out as AAA with id 1 and BBB with id 2.
			Collections.sort(nombreFuentes);
			List<ObjetoGenerico> resultado = new ArrayList<ObjetoGenerico>();
			int i = 1;
			for (String nombre : nombreFuentes){
				ObjetoGenerico og = new ObjetoGenerico(tipo);
				og.setId(Integer.toString(i));
				i++;
				og.setNombre(nombre);
				og.setDescripcion("Experimentos de la clase " + nombre); 
				resultado.add(og);				
			}
			return resultado;
		} catch (SQLException e){
			e.printStackTrace();
			if(tx!=null && tx.isActive()) tx.rollback();
			// SQL and Hibernate failures both roll back an active transaction and surface as
			// QGException.
			throw new QGException(e);				
		} catch (HibernateException e) {
			e.printStackTrace();
			if(tx!=null && tx.isActive()) tx.rollback();
			throw new QGException(e);
		}
	}
}
