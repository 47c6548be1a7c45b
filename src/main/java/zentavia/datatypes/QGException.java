/*
 * Checked exception for application errors, built from a message, a cause, or both.
 */
package zentavia.datatypes;

public class QGException extends Exception{
	private static final long serialVersionUID = 1L;
	
	public QGException(String msg){
		super(msg);
	}
	public QGException(Exception ex){
		super(ex);
	}
	public QGException(String msg,Exception ex){
		super(msg,ex);
	}
}
