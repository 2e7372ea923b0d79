package cn.zalvelio.www.ezonrunning.archmvvm.ui.warmup

import androidx.fragment.app.Fragment

/**
 * One page of the warm-up description pager; WarmUpItemAdapter makes one per entry.
 */
class WarmUpItemFragment : Fragment()
