/*
 * Holds a daily task list, a regular task list and an integer potfolio.
 */
package com.obravia.exmuseum.model.result

data class TaskResult(val daily_task_list: List<TaskInfo>,
                      val potfolio: Int,
                      val task_list: List<TaskInfo>)
