/*
 * Part of the stand-in for the database server's mining engine: its job scheduler. A started task
 * runs on a thread of its own as a job named after the task; the job's row in the scheduler
 * catalogue (USER_SCHEDULER_JOBS, USER_SCHEDULER_JOB_ARGS) shows its program, arguments and state
 * (RUNNING, then SUCCEEDED or FAILED). Execution handles read that row.
 */
package standin.mining;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.datamining.ExecutionHandle;
import javax.datamining.ExecutionState;
import javax.datamining.ExecutionStatus;

public final class Jobs {
    /** The work of a job. */
    public interface Work {
        void run() throws Exception;
    }

    /** A job started in this process: its end, and its error when it failed. */
    private static final class Run {
        final CountDownLatch done = new CountDownLatch(1);
        volatile String error;
    }

    private static final Map<String, Run> RUNS = new ConcurrentHashMap<>();

    private Jobs() {
    }

    /**
     * Starts job (the task's stored name) of program with its arguments, running work on its own
     * thread, and returns its handle. onEnd runs when the job has ended and its row says so.
     */
    public static ExecutionHandle start(Connection conn, String job, String program, Map<String, String> arguments,
                                        Work work, Runnable onEnd) throws SQLException {
        String key = key(conn, job);
        Run old = RUNS.get(key);
        if (old != null && old.done.getCount() > 0) {
            throw new SQLException("ORA-27477: job " + job + " is running");
        }
        Run run = new Run();
        RUNS.put(key, run);
        Store.startJob(conn, job, program, arguments, new Timestamp(System.currentTimeMillis()));
        Thread thread = new Thread(() -> {
            boolean ok = false;
            try {
                work.run();
                ok = true;
            } catch (Throwable e) {
                run.error = e.getMessage() != null ? e.getMessage() : e.toString();
                e.printStackTrace();
            } finally {
                try {
                    Store.endJob(conn, job, ok, new Timestamp(System.currentTimeMillis()));
                } catch (SQLException e) {
                    run.error = e.getMessage();
                } finally {
                    run.done.countDown();
                    onEnd.run();
                }
            }
        }, "mining job " + job);
        thread.setDaemon(true);
        thread.start();
        return new Handle(conn, job);
    }

    /** The handle of the job, or null when there is none. */
    public static ExecutionHandle handle(Connection conn, String job) throws SQLException {
        return Store.job(conn, job) != null ? new Handle(conn, job) : null;
    }

    private static String key(Connection conn, String job) throws SQLException {
        return conn.getMetaData().getURL() + "/" + conn.getMetaData().getUserName() + "/" + job;
    }

    static final class Handle implements ExecutionHandle {
        private final Connection conn;
        private final String job;

        Handle(Connection conn, String job) {
            this.conn = conn;
            this.job = job;
        }

        private Object[] row() {
            try {
                return Store.job(conn, job);
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }

        public Integer getDurationInSeconds() {
            Object[] row = row();
            if (row == null || row[1] == null || row[2] == null) {
                return null;
            }
            return (int) ((((Timestamp) row[2]).getTime() - ((Timestamp) row[1]).getTime()) / 1000);
        }

        public Date getStartTime() {
            Object[] row = row();
            return row == null || row[1] == null ? null : new Date(((Timestamp) row[1]).getTime());
        }

        public ExecutionStatus getLatestStatus() {
            Object[] row = row();
            String state = row == null ? null : (String) row[0];
            Timestamp time = row == null ? null : (Timestamp) (row[2] != null ? row[2] : row[1]);
            String error = null;
            try {
                Run run = RUNS.get(key(conn, job));
                error = run != null ? run.error : null;
            } catch (SQLException e) {
                error = e.getMessage();
            }
            return new Status(state, time, error);
        }

        public ExecutionStatus waitForCompletion(int timeoutInSeconds) {
            long end = System.currentTimeMillis() + timeoutInSeconds * 1000L;
            try {
                Run run = RUNS.get(key(conn, job));
                if (run != null) {
                    run.done.await(Math.max(0, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
                } else {
                    while ("RUNNING".equals(getLatestStatus().getDescription()) && System.currentTimeMillis() < end) {
                        Thread.sleep(200);
                    }
                }
            } catch (SQLException e) {
                throw new RuntimeException(e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return getLatestStatus();
        }
    }

    static final class Status implements ExecutionStatus {
        private final String state;
        private final Timestamp time;
        private final String error;

        Status(String state, Timestamp time, String error) {
            this.state = state;
            this.time = time;
            this.error = error;
        }

        /** The job's state, with the error when it failed. */
        public String getDescription() {
            return error != null && "FAILED".equals(state) ? state + ": " + error : state;
        }

        public ExecutionState getState() {
            if ("SUCCEEDED".equals(state)) {
                return ExecutionState.success;
            }
            if ("FAILED".equals(state)) {
                return ExecutionState.error;
            }
            return state == null ? ExecutionState.submitted : ExecutionState.executing;
        }

        public Date getTimestamp() {
            return time == null ? null : new Date(time.getTime());
        }
    }
}
