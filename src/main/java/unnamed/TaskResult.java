/*
 * Immutable result carrying a spec, a future adapter, a payload and an Integer id that may be
 * null; the TaskResultBase accessors return the fields directly, and getSpec widens
 * DetailedTaskSpec to TaskSpec.
 */
package unnamed;

public final class TaskResult extends TaskResultBase {
    public final DetailedTaskSpec spec;
    public final FutureAdapter adapter;
    public final Payload payload;
    public final Integer id;

    public TaskResult(DetailedTaskSpec spec, FutureAdapter futureAdapter, Payload payload, Integer num) {
        this.spec = spec;
        this.adapter = futureAdapter;
        this.payload = payload;
        this.id = num;
    }

    @Override // unnamed.TaskResultBase
    public final TaskSpec getSpec() {
        return this.spec;
    }

    @Override // unnamed.TaskResultBase
    public final Integer getIdOrNull() {
        return this.id;
    }

    @Override // unnamed.TaskResultBase
    public final Payload getPayload() {
        return this.payload;
    }
}
