/*
 * Persists one MedidaDW through a Hibernate session the caller supplies, inserting it or updating
 * it.
 */
package zentavia.dao;

import org.hibernate.Session;

import zentavia.datatypes.MedidaDW;

public class MedidaDWDAO {
	
	public static void guardarMedidaDW(Session session, MedidaDW medw) {
		session.saveOrUpdate(medw);		
	}

}
