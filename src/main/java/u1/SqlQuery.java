package u1;

public interface SqlQuery {
    String getSql();

    void bindTo(SqlProgram program);
}
