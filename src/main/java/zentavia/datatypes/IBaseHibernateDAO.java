/*
 * Contract for any object that can hand out a Hibernate session.
 */
package zentavia.datatypes;

import org.hibernate.Session;

public interface IBaseHibernateDAO {
    public Session getSession();
}
