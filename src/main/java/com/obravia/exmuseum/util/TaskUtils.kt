/*
 * Wraps two task requests sent through HttpDataHelper. One fetches the current user's task lists
 * and counts finished entries; the other posts a task completion and ignores the reply. The count
 * arrives asynchronously and only on success, because the failure handler does nothing, so callers
 * receive no callback when the request fails.
 */
package com.obravia.exmuseum.util

import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.model.result.STATUS_FINISH
import com.obravia.exmuseum.model.result.TaskResult

object TaskUtils {

	const val CIRCLE = "2"
	const val ARCHIVE = "4"

	private val taskTypeIdMap = mutableMapOf<Int, String>()

	// Counts finished tasks in both the regular and the daily task lists
	fun taskFinishNum(callBack: (Int) -> Unit) {

		HttpDataHelper.autoRequestGet(
				URLConfig.tasklist(MyApplication.getUserId_2()),
				null,
				TaskResult::class.java,
				object : HttpDataHelper.OnAutoRequestListener<TaskResult> {
					override fun onRequestSuccess(obj: TaskResult?, response: Response?) {
						var finishNum = 0
						// The non-null assertion throws if the success body was parsed as null.
						for (taskInfo in obj!!.task_list) {
							if (taskInfo.status == STATUS_FINISH) {
								finishNum++
							}
						}
						for (taskInfo in obj.daily_task_list) {
							if (taskInfo.status == STATUS_FINISH) {
								finishNum++
							}
						}
						callBack(finishNum)
					}

					override fun onRequestFailure(response: Response) {
					}

				})

	}

	@JvmStatic
	fun completeTask() {
		HttpDataHelper.requsetPost(URLConfig.completeTask(), null,
				HttpDataHelper.OnRequestListener { })
	}
}
