/*
 * A SQL statement's text and the step that binds its arguments to a program.
 */
package database;

public interface SqlQuery {
    String getSql();

    void bindTo(SqlProgram program);
}
