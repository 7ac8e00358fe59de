/*
 * TaskKeys holds a single string key constant, shared through this interface.
 */
package com.melritec.manying.c;

public interface TaskKeys {
    String FROM_TASK_KEY = "from_task";
}
