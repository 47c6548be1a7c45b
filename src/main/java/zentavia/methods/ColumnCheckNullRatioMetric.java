/*
 * Computes the share of NULL values in one database column and returns it as a string.
 * setValorParametro stores the dotted column name. ejecutar checks each dot-separated part against
 * an identifier pattern, splits out the schema and table, and runs two count queries in one
 * Hibernate transaction. getResultadoUnico then returns the ratio. SQL or Hibernate errors roll
 * back an active transaction and are rethrown as QGException.
 */
package zentavia.methods;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.regex.Pattern;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

import zentavia.dao.InitSessionFactory;
import zentavia.datatypes.QGException;

public class ColumnCheckNullRatioMetric extends MetodoResultadoUnico{

	// Valor del parametro.
	private String column;
	// Valor del resultado.
	private String resultado="";

	private String table;
	private String schema;
	private String realColumn;

	/**
	 * A regex, since String.split takes one; the backslash makes the dot literal.
	 */
	private final String separator = "\\.";

	/**
	 * Either a plain identifier starting with a letter or underscore, or any double-quoted text
	 * without an inner quote.
	 */
	private static final Pattern IDENTIFIER =
		Pattern.compile("[A-Za-z_][A-Za-z0-9_$]*|\"[^\"]+\"");
	
	public void ejecutar() throws QGException {

		// The name is pasted into the SQL text below, so every part must pass the pattern first; a
		// part holding a space or semicolon is refused here.
		checkColumnName(column);

		table = getTableName(column);
		schema = getSchemaName(column);
		realColumn = getColumnName(column);

		Transaction tx = null;
		int nullValues = 0;
		int allValues = 0;

		Session session = InitSessionFactory.getInstance().getCurrentSession();

		try {

			tx=session.beginTransaction();
			Statement st = session.connection().createStatement();

			// The full dotted name goes into the WHERE clause, so schema.table.column gives select
			// count(*) from schema.table where schema.table.column is NULL.
			String query = 
				new StringBuilder("select count(*) from ")
				.append(schema)
				.append(".")
				.append(table)
				.append(" where ")
				.append(column)
				.append(" is NULL")
				.toString();

			System.out.println(query);
			ResultSet rs = st.executeQuery(query);

			if (rs.next()) {
				nullValues = rs.getInt(1);
			}

			query =
				new StringBuilder("select count(*) from ")
				.append(schema)
				.append(".")
				.append(table)
				.toString();

			System.out.println(query);
			rs = st.executeQuery(query);

			if (rs.next()) {
				allValues = rs.getInt(1);
			}

			// Example: 3 NULLs in 12 rows gives 3.0/12.0, stored as "0.25"; an empty table skips
			// the division and a fresh instance reports "0".
			if (allValues != 0) {
				this.resultado = Double.toString((double)nullValues/(double)allValues);
			}
			else {
				this.resultado += 0;
			}

			rs.close();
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
		if(nombre.equalsIgnoreCase("Column")){
			this.column=valor;
		}
		else{
			throw new QGException("\""+nombre+"\" is not a valid argument for this method");
		}
	}

	private void checkColumnName(String column) throws QGException {
		for (String part : column.split(this.separator)) {
			if (!IDENTIFIER.matcher(part).matches()) {
				throw new QGException("\""+column+"\" is not a valid column name");
			}
		}
	}

	private String getSchemaName(String column) {
		String[] parsedName = column.split(this.separator);
		return parsedName.length > 1 ? parsedName[0] : null;
	}

	private String getTableName(String column) {
		String[] parsedName = column.split(this.separator);
		return parsedName.length > 1 ? parsedName[1] : null;
	}

	private String getColumnName(String column) {
		String[] parsedName = column.split(this.separator);
		return parsedName.length > 2 ? parsedName[2] : null;
	}
}
