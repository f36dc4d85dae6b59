package unnamed;

final class qe0 {
    final pe0 operation;

    qe0(pe0 operation) {
        this.operation = operation;
    }
}
